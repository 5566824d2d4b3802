/*
 * Fifth hint screen: it shows the native ad held by Main_Screen_Activity when that ad has loaded,
 * and its single image opens the sixth hint screen.
 */
package com.daldelin.videodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldelin.videodownload.R;
import com.facebook.ads.NativeAdView;

public class User_Hint_Five_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_hint_five);
        /*facebook native ads*/
        if (Main_Screen_Activity.nativeAd.isAdLoaded()) {
            // The ad object is shared with other screens; rendering it here adds a new view for it
            // to this screen's container.
            RelativeLayout nativeAdContainer = findViewById(R.id.native_ad_container);
            View nativeAdView = NativeAdView.render(this, Main_Screen_Activity.nativeAd, NativeAdView.Type.HEIGHT_300);
            nativeAdContainer.addView(nativeAdView);
        }
        ImageView fiveImageView=this.findViewById(R.id.five_Pictures_img);
        fiveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Intent intent=new Intent(User_Hint_Five_Activity.this,User_Hint_Six_Activity.class);
                // CLEAR_TOP brings an existing sixth screen forward and finishes any activities
                // above it, instead of adding a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
