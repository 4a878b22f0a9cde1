/*
 * Binds each BindPackagBean into a RecyclerView row showing its garbage type name, QR code and
 * creation time. A tap on the row's status image is turned into a DeleteData callback carrying the
 * bound bean. The owner registers that callback through setDeleteData, and it must be set before a
 * status image is tapped.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.bean.BindPackagBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BindPackageAdapter extends BaseRvCommonAdapter<BindPackagBean> {
    public DeleteData deleteData;

    public BindPackageAdapter(Context context, int layoutId, List<BindPackagBean> bindPackagBeans) {
        super(context, layoutId, bindPackagBeans);
    }

    @Override
    protected void convert(ViewHolder holder, BindPackagBean bindPackagBean, int position) {
        holder.setText(R.id.reb_title, bindPackagBean.garbageTypeName);
        holder.setText(R.id.rb_num, bindPackagBean.qrCode);
        holder.setText(R.id.time, bindPackagBean.createTime);
        ImageView v = (ImageView) holder.getView(R.id.status);
        // A new listener is attached on every bind, replacing the one from the view's previous
        // item, so a reused row reports its current bean.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteData.setDelete(bindPackagBean);
            }
        });
    }

    /**
     * Callback through which the hosting screen receives the bean whose status icon was tapped.
     */
    public interface DeleteData{
        void setDelete(BindPackagBean bindPackagBean);
    }

    public void setDeleteData(DeleteData deleteData){
        this.deleteData=deleteData;
    }
}
