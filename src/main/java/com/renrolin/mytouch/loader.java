/*
 * A dialog with no title whose content is the advertisement_loader layout, inflated through the
 * context given to the constructor.
 */
package com.renrolin.mytouch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class loader extends Dialog {

    private Context mContext;

    public loader(Context context) {
        super(context);
        mContext = context;

    }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This must run before setContentView, because window features cannot be requested
            // once content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.advertisement_loader,
                    findViewById(R.id.loading_cont));

            setContentView(view);
        }
    }
