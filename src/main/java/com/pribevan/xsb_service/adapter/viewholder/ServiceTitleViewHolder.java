/*
 * Binds a section-header row: it sets the title text from the bean's name and shows or hides the
 * separator lines by position.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * 服务标题ViewHolder
 */

public class ServiceTitleViewHolder extends ServiceViewHolder {
    private View line;
    private View view_line_Top;

    public ServiceTitleViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
        line = itemView.findViewById(R.id.view_line);
        view_line_Top = itemView.findViewById(R.id.view_line_Top);
    }

    @Override
    public void bindServiceBean(ServiceBean serviceBean, int index) {
        // At index 0 the top line is always hidden. The other line is hidden only at index 0 and
        // only when the service_title_line boolean resource is true.
        if (index == 0 && line.getResources().getBoolean(R.bool.service_title_line)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        view_line_Top.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        setText(R.id.rtv_service_title, serviceBean.name);
    }
}
