/*
 * Shows promoted apps, each with an icon, a name, a description and a button. The button's label
 * and colour depend on whether the app's package is already installed on the device. Row views are
 * cached in a holder the first time a row is inflated. Every bind resets the holder's contents and
 * the tags that identify the row. Clicks with the install button's id are forwarded to a listener
 * set from outside.
 */
package com.jalverex.picture.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.funny.club.video.R;
import com.jalverex.picture.b.AppUtils;
import com.jalverex.picture.entity.PromotionResult;

public class PromotionAdapter extends ListDataAdapter<PromotionResult.ListEntity> implements View.OnClickListener {
    private View.OnClickListener itemListener;

    public void setItemListener(View.OnClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromotionViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up only here. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_promotion_app, parent, false);

            viewHolder = new PromotionViewHolder();

            viewHolder.icon = (SimpleDraweeView) findView(convertView, R.id.app_icon);
            viewHolder.name = (TextView) findView(convertView, R.id.app_name);
            viewHolder.desc = (TextView) findView(convertView, R.id.app_desc);
            viewHolder.installButton = (TextView) findView(convertView, R.id.btn_install);
            viewHolder.installRipple = findView(convertView, R.id.btn_install_ripple);
            viewHolder.installRipple.setOnClickListener(this);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PromotionViewHolder) convertView.getTag();
        }

        PromotionResult.ListEntity listEntity = getItem(position);
        // The position and item are stored on the button, so that a listener can find which app
        // was clicked.
        viewHolder.installButton.setTag(R.id.position, position);
        viewHolder.installButton.setTag(R.id.data, listEntity);
        viewHolder.icon.setImageURI(Uri.parse(listEntity.getImage()));
        viewHolder.name.setText(listEntity.getTitle());
        viewHolder.desc.setText(listEntity.getDesc());

        // Installation is checked on every bind, so a refresh after an install or uninstall
        // updates the label. Both branches set the text and the background, so a recycled row
        // never keeps the previous app's state.
        if (AppUtils.isPackageInstalled(parent.getContext(), listEntity.getPackage())) {
            viewHolder.installButton.setText(R.string.btn_open);
            viewHolder.installButton.setBackgroundResource(R.drawable.btn_blue_with_corner);
        }else{
            viewHolder.installButton.setText(R.string.btn_install);
            viewHolder.installButton.setBackgroundResource(R.drawable.btn_green_with_corner);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is btn_install is forwarded. Any other id is ignored, as is a click
        // when no listener is set.
        switch (v.getId()) {
            case R.id.btn_install:
                if (itemListener != null){
                    itemListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }
}
