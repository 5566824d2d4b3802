/*
 * Hint screen that shows the native ad Main_Screen_Activity already holds, but only once that ad
 * has loaded, and opens User_Hint_Two_Activity when the picture is tapped. No ad is requested
 * here, so what appears depends on Main_Screen_Activity having set up its nativeAd first.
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

public class User_Hint_One_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_hint_one);


        // Reuses the native ad held statically by Main_Screen_Activity. When it is not loaded the
        // container stays empty.
        if (Main_Screen_Activity.nativeAd.isAdLoaded()) {
            RelativeLayout nativeAdContainer = findViewById(R.id.native_ad_container);
            // render builds a new view for this activity from the shared ad, sized by the
            // HEIGHT_300 type.
            View adView = NativeAdView.render(User_Hint_One_Activity.this, Main_Screen_Activity.nativeAd,
                    NativeAdView.Type.HEIGHT_300);
            nativeAdContainer.addView(adView);
        }

        ImageView firstPicturesButton = findViewById(R.id.first_Pictures_img);
        firstPicturesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(User_Hint_One_Activity.this,
                        User_Hint_Two_Activity.class);
                // With CLEAR_TOP, if User_Hint_Two_Activity is already in the task, the activities
                // above it are closed rather than a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });
    }

}
