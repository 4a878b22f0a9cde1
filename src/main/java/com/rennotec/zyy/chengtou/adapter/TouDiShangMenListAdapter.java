/*
 * ListView adapter for delivery and pickup records, using the convertView/tag holder pattern. Each
 * row gets an icon chosen from the static TouDiActivity.type, a shortened title, and a status
 * label whose text and colour depend on the record's restore code and statue. Records with restore
 * "3" or "4" also show a weight, and only restore "3" with statue 0 shows an expected-score line.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.TouDiShangMenEntiy;
import com.rennotec.zyy.chengtou.login.activity.TouDiActivity;

import java.util.ArrayList;
import java.util.List;

public class TouDiShangMenListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<TouDiShangMenEntiy> mDatas = new ArrayList<TouDiShangMenEntiy>();
	private Context mContext;

	public TouDiShangMenListAdapter(Context context,
			List<TouDiShangMenEntiy> datas) {
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
		mContext = context;
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// New views are inflated and their children looked up once, then cached in the tag; reused
		// views read the holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_toudi_shangmen_item,parent, false);
			holder = new ViewHolder();

			holder.TVTitle = (TextView) convertView.findViewById(R.id.tv_score_title);
			holder.TVScoreJiLu = (TextView) convertView.findViewById(R.id.tv_score_jilu);
			holder.TVWeight = (TextView) convertView.findViewById(R.id.tv_weight);
			holder.TVScore = (TextView) convertView.findViewById(R.id.tv_score);
			holder.IVTuPian = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The icon is sized to 80×80 and given 20/20 left/top margins on every bind, with the
		// RelativeLayout params copied from the current ones. These values are in pixels, not dp.
		ViewGroup.LayoutParams ll=holder.IVTuPian.getLayoutParams();
		ll.height=80;
		ll.width=80;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ll);
		params.setMargins(20,20,0,0);
		holder.IVTuPian.setLayoutParams(params);

		// Reads a static field on TouDiActivity rather than adapter state. Only 1 and 2 pick an
		// icon; other values leave whatever image the view already holds.
		if(TouDiActivity.type==1){
			holder.IVTuPian.setImageResource(R.drawable.zhmx_icon_ljtd_default);

		}else if(TouDiActivity.type==2){
			holder.IVTuPian.setImageResource(R.drawable.zhmx_icon_smhs_default);

		}
		TouDiShangMenEntiy score = mDatas.get(position);
		// Titles longer than 15 characters are cut to the first 14 plus "...". A 20-character
		// title becomes 17 characters, while a 15-character title is shown whole.
		if(score.title.length()>15){
			String titleb=score.title.substring(0,14)+"...";
			holder.TVTitle.setText(titleb);
		}else{
			holder.TVTitle.setText(score.title);
		}
		// restore "3": the weight is shown. statue 0 shows the expected-score line with a pending
		// label, statue 2 gets the rejected label, and any other statue shows earned points in the
		// muted colour.
		if ("3".equals(score.restore)){
			holder.TVWeight.setVisibility(View.VISIBLE);
			holder.TVWeight.setText(score.weight);
			if (score.statue ==0){
				holder.TVScore.setVisibility(View.VISIBLE);
				holder.TVScore.setText("预计获得"+score.getScore+"分");
				holder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
				holder.TVScoreJiLu.setText("待巡检");
			}else{
				holder.TVScore.setVisibility(View.GONE);
				if(score.statue==2){
					holder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
					holder.TVScoreJiLu.setText("不通过");
				}else{
					holder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.circle_common_ca));
					holder.TVScoreJiLu.setText(score.getScore+"积分");
				}

			}
		}else if ("4".equals(score.restore)){
			holder.TVWeight.setVisibility(View.VISIBLE);
			holder.TVWeight.setText(score.weight);
			holder.TVScore.setVisibility(View.GONE);
			if (score.statue ==1){
				holder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.circle_common_ca));
				holder.TVScoreJiLu.setText(score.getScore+"积分");
			}else if (score.statue ==2){
				holder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
				holder.TVScoreJiLu.setText("不通过");
			}else{
				holder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
				holder.TVScoreJiLu.setText("待处理");
			}
		}else{
			// Other restore codes hide the weight with INVISIBLE, keeping its space, and drop the
			// score line entirely. statue 0 is pending, while 2, 3 and 4 all show the failed
			// label.
			holder.TVWeight.setVisibility(View.INVISIBLE);
			holder.TVScore.setVisibility(View.GONE);
			if(score.statue ==0){
				holder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
				holder.TVScoreJiLu.setText("待处理");
			}else if(score.statue ==2 || score.statue == 3 || score.statue ==4){
				holder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
				holder.TVScoreJiLu.setText("已失败");
			}else{
				holder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.circle_common_ca));
				// The remaining statues get the muted colour, and the suffix follows restore: "1"
				// shows points, "2" shows a currency amount. Any other code does not set the text
				// here.
				if ("1".equals(score.restore)){
					holder.TVScoreJiLu.setText(score.getScore+"积分");
				}else if("2".equals(score.restore)){
					holder.TVScoreJiLu.setText(score.getScore+"元");
				}

			}
		}

		return convertView;
	}

	/**
	 * Holds the five child views looked up once per inflated row.
	 */
	private class ViewHolder {
		TextView TVTitle,TVScoreJiLu,TVScore,TVWeight;
		ImageView IVTuPian;
	}

}
