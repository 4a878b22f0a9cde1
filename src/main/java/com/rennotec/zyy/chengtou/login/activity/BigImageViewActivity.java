/*
 * initView makes the whole image a close button, and initExtra then loads the chosen URL into it
 * with Glide.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.rennotec.zyy.chengtou.R;

import java.util.List;

/**
 * Full-screen view of one picture: the "index" entry of the "imageurl" list extra. A tap closes it.
 */
public class BigImageViewActivity extends BaseNmActivity {

    ImageView big_image;

    @Override
    protected int bindLayout() {
        return R.layout.activity_big_image_view;
    }

    @Override
    protected void initView() {
        super.initView();
        big_image = (ImageView) findViewById(R.id.big_image);
        big_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initExtra() {
        // Unchecked cast: the extra must be a Serializable list of strings, such as an
        // ArrayList<String>.
        List<String> imageUrls = (List<String>) getIntent().getSerializableExtra("imageurl");
        int index = getIntent().getIntExtra("index", 0);
        // A missing list, or an index at or past its end, leaves the image empty: with three URLs,
        // index 3 loads nothing.
        if (imageUrls != null && index < imageUrls.size()) {
            Glide.with(this).load(imageUrls.get(index)).into(big_image);
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }
}
