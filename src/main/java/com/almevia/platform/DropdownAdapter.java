/*
 * Adapts the saved-account list for the login dropdown. Each row shows an account name. Tapping
 * the name reports the account and password through DropdownListCallback.chooseCallback, and
 * tapping the close button reports the account and row position through deleteCallback. The
 * adapter keeps the list reference it was given, so the owner's removals show up after
 * notifyDataSetChanged. setCallback must be called before any row is tapped.
 */
package com.almevia.platform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

class DropdownAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<AccountInfo> list;
    private DropdownListCallback callback;
    private TextView content;
    private ImageButton close;

    public DropdownAdapter(Context context, List<AccountInfo> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows read AccountInfo straight from list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        layoutInflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is not reused; content and close
        // only hold the last row built.
        convertView = layoutInflater.inflate(ResourcesManager.getLayoutId(context, "jd_list_row"), null);

        close = convertView.findViewById(ResourcesManager.getViewId(context, "jd_close_row"));
        content = convertView.findViewById(ResourcesManager.getViewId(context, "jd_text_account"));
        final String editContent = list.get(position).getAccount();
        final String editPwd = list.get(position).getPwd();
        content.setText(editContent);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.chooseCallback(editContent, editPwd);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is built. After a deletion,
                // notifyDataSetChanged rebuilds the rows so positions match again.
                callback.deleteCallback(editContent, position);
            }
        });

        return convertView;
    }

    public void setCallback(DropdownListCallback callback) {
        this.callback = callback;
    }

}
