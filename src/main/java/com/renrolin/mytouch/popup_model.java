/*
 * A plain data holder for one popup entry, with a tap name and three int values named icon, lock
 * icon and hint icon. All four are set together by the constructor and can later be read or
 * replaced one at a time through getters and setters.
 */
package com.renrolin.mytouch;

public class popup_model {
    String tap_name;
    int icon,lock_icon,hint_icon;

    public String getTap_name() {
        return tap_name;
    }

    public void setTap_name(String tap_name) {
        this.tap_name = tap_name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getLock_icon() {
        return lock_icon;
    }

    public void setLock_icon(int lock_icon) {
        this.lock_icon = lock_icon;
    }

    public int getHint_icon() {
        return hint_icon;
    }

    public void setHint_icon(int hint_icon) {
        this.hint_icon = hint_icon;
    }
    /**
     * All four fields are stored as given with no checks, so a null name or a zero value is kept.
     */
    public popup_model(String tap_name, int icon, int lock_icon, int hint_icon) {
        this.tap_name = tap_name;
        this.icon = icon;
        this.lock_icon = lock_icon;
        this.hint_icon=hint_icon;
    }


}
