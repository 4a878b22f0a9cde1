/*
 * Binds a list of ReBackDetail items into a ListView, inflating re_menu_list only when no recycled
 * row is offered and caching its four child views in a ViewHolder stored as the row's tag. The
 * type value given to the constructor stays fixed for the adapter's life. It picks the icon and
 * the table that turns each item's statue (and, for type 2, its restore) into status text, status
 * color and whether the extra score line shows. The caller's list is kept by reference, so changes
 * to it appear only after the caller notifies the adapter.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.bean.ReBackDetail;

import java.util.List;

public class MenListAdapter extends BaseAdapter
{

    private LayoutInflater mInflater;

    private List<ReBackDetail> mDatas;
    public Context mContext;
    /**
     * Display mode read on every getView: 0, 1 and 2 each have their own branch, and any other
     * value sets only the title text.
     */
    private int type;
    public MenListAdapter(Context context, List<ReBackDetail> mDatas, int type)
    {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        mContext = context;
        this.type = type;

    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids follow the row's place in the list, not the item
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // Inflation and findViewById run only for a brand-new row; a recycled row gets its holder
        // back from the tag instead.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.re_menu_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.score = (TextView) convertView.findViewById(R.id.score);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReBackDetail detail = mDatas.get(position);
        // A non-null weight is appended after two spaces, e.g. title "X" and weight "2" give "X
        // 2"; with a null weight only the title shows.
        if(detail.weight !=null) {
            viewHolder.type.setText(detail.title + "  " + detail.weight);
        }else {
            viewHolder.type.setText(detail.title);
        }

        // Mode 0: statue 0 shows a red fixed label plus the score line with the expected score, 1,
        // 3 and 4 show the score with a short suffix in gray, and 2 shows a red fixed label.
        if(type==0) {
            Glide.with(mContext).load(R.drawable.zhmx_icon_ljtd_default_jf).into(viewHolder.image);
            if (detail.statue == 0) {
                viewHolder.status.setText("待巡检");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.home_red));
                // The score line is made visible again because this recycled row may have hidden
                // it for an earlier item with another statue.
                viewHolder.score.setVisibility(View.VISIBLE);
                viewHolder.score.setText("预计获得" + detail.getScore + "分");
            } else if (detail.statue == 1) {
                viewHolder.status.setText(detail.getScore + "分");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.gray_home));
                viewHolder.score.setVisibility(View.GONE);
            } else if(detail.statue==2){
                viewHolder.status.setText("巡检未通过");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.home_red));
                viewHolder.score.setVisibility(View.GONE);
            }else if(detail.statue==3){
                viewHolder.status.setText(detail.getScore + "分");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.gray_home));
                viewHolder.score.setVisibility(View.GONE);
            }else if(detail.statue==4){
                viewHolder.status.setText(detail.getScore + "分");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.gray_home));
                viewHolder.score.setVisibility(View.GONE);
            }
        }   else if(type==1){
            Glide.with(mContext).load(R.drawable.zhmx_icon_ljtd_default_jf).into(viewHolder.image);
            if (detail.statue == 1) {
                viewHolder.status.setText(detail.getScore + "积分");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.gray_home));
                viewHolder.score.setVisibility(View.GONE);
            } else if(detail.statue==2){
                viewHolder.status.setText("巡检不通过");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.home_red));
                viewHolder.score.setVisibility(View.GONE);
            }
        } else if(type==2){
            // Mode 2 loads a different icon. Statue 0 and 1 share one in-progress state, 2 to 4
            // share one failure state, and 5 shows the final score.
            Glide.with(mContext).load(R.drawable.zhmx_icon_smhs_default_jf).into(viewHolder.image);
            if (detail.statue==0||detail.statue==1) {
                viewHolder.status.setText("进行中");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.home_red));
                viewHolder.score.setVisibility(View.VISIBLE);
                // restore picks the unit after the expected score: 1 gives the points suffix and 2
                // a money suffix. Other values leave the score line's text unchanged.
                if(detail.restore==1) {
                    viewHolder.score.setText("预计获得" + detail.getScore + "积分");
                }else if(detail.restore==2){
                    viewHolder.score.setText("预计获得" + detail.getScore + "元钱");
                }
            } else if(detail.statue==2||detail.statue==3||detail.statue==4){
                viewHolder.status.setText("已失败");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.home_red));
                viewHolder.score.setVisibility(View.GONE);
            }else if(detail.statue==5){
                // The final score takes the same restore-based unit as the expected score above.
                if(detail.restore==1) {
                    viewHolder.status.setText(detail.getScore + "积分");
                }else if(detail.restore==2){
                    viewHolder.status.setText(detail.getScore + "元钱");
                }
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.gray_home));
                viewHolder.score.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    /**
     * Per-row cache of the row's child views, created once when the row is inflated and read back
     * through the view tag.
     */
    private class ViewHolder
    {
        ImageView image;
        TextView type,score;
        TextView status;
    }
}
