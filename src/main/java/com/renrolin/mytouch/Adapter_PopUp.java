/*
 * Turns a list of popup_model entries into RecyclerView rows, each showing a name, an icon, a hint
 * icon and a lock icon. On each bind it reads the stored language preference to get localized
 * Resources. It shows the lock on rows 1 and 2 unless the "purchased" flag is set, and hides the
 * divider view on row 2. Tapping the hint shows a gray Balloon tooltip whose text depends on the
 * row position. Tapping the row passes its position and the whole list to the registered listener.
 */
package com.renrolin.mytouch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_PopUp extends RecyclerView.Adapter<Adapter_PopUp.ViewHolder> {

    /**
     * Backing list read by position; its size is the item count.
     */
    private ArrayList<popup_model> listdata;
    private OnItemClickListener onItemClickListener;
    /**
     * Replaced on every bind by the locale-wrapped context from LocaleHelper, which showTooltip
     * then uses to build its Balloon.
     */
    public Context context;
    /**
     * Resolved from the localized context in onBindViewHolder and read later by the hint click
     * handler.
     */
    Resources resources;

    public Adapter_PopUp(Context context, ArrayList<popup_model> listdata) {
        this.context = context;
        this.listdata = listdata;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_popup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        popup_model popupModel = listdata.get(position);
        holder.tv_Type.setText(popupModel.tap_name);
        holder.iv_hint.setImageResource(popupModel.hint_icon);
        holder.iv_Icon.setImageResource(popupModel.icon);
        holder.iv_Lock.setImageResource(popupModel.lock_icon);
        PreferenceManager.init(context);
        // Falls back to the device language when no "Selected.Language" value is stored.
        String lang = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());
        // Only en, pt, ru, es and tr are kept; any other code, for example "de", is mapped to
        // "en".
        if (lang.equals("en") || lang.equals("pt") || lang.equals("ru") || lang.equals("es") || lang.equals("tr"))
            context = LocaleHelper.setLocale(context, lang);
        else context = LocaleHelper.setLocale(context, "en");
        resources = context.getResources();
        // Rows 1 and 2 are the locked entries; once purchased is true the lock is hidden on every
        // row.
        if (!PreferenceManager.getBoolean("purchased", false)) {
            if (position == 2 || position == 1)
                holder.iv_Lock.setVisibility(View.VISIBLE);

        } else holder.iv_Lock.setVisibility(View.GONE);
        // Both branches set visibility because recycled holders keep whatever visibility an
        // earlier bind gave them.
        if (position == 2) holder.view.setVisibility(View.GONE);
        else holder.view.setVisibility(View.VISIBLE);
        holder.iv_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 gives singleInfo, 1 gives groupInfo, and any other position gives
                // orderedInfo.
                if (position == 0) showTooltip(v, resources.getString(R.string.singleInfo));
                else if (position == 1) showTooltip(v, resources.getString(R.string.groupInfo));
                else showTooltip(v, resources.getString(R.string.orderedInfo));
            }
        });

        holder.cl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before any row is tapped, since the
                // listener is used without a null check.
                onItemClickListener.onItemClick(position, listdata);

            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, ArrayList<popup_model> listdata);
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_Icon, iv_Lock, iv_hint;
        View view;
        TextView tv_Type;
        ConstraintLayout cl_main;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder from item_list_popup ids, so binding does not
            // search the layout again.
            this.iv_Icon = itemView.findViewById(R.id.iv_Icon);
            this.iv_Lock = itemView.findViewById(R.id.iv_Lock);
            this.iv_hint = itemView.findViewById(R.id.iv_hint);
            this.tv_Type = itemView.findViewById(R.id.tv_Type);
            this.cl_main = itemView.findViewById(R.id.cl_main);
            this.view = itemView.findViewById(R.id.view);
        }
    }

    /**
     * Anchors the tooltip above the given view with its arrow centered on the anchor, and closes
     * it on a touch outside.
     */
    private void showTooltip(View view, String text) {
        Balloon balloon = new Balloon.Builder(context)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setCornerRadius(4f)
                .setPadding(8)
                .setText(text)
                .setTextSize(14f)
                .setBackgroundColor(Color.GRAY)
                .setDismissWhenTouchOutside(true)

                .build();
        balloon.showAlignTop(view);
    }

}
