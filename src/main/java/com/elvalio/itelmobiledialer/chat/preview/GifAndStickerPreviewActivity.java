/*
 * Shows one GIF or sticker full-screen from a URL passed in the launching intent. The GIF extra is
 * checked first and its URL is handed to an AppUtils helper. Otherwise the sticker URL is loaded
 * straight into the same ImageView with Glide. An empty URL closes the activity, and if neither
 * extra is present nothing is loaded.
 */
package com.elvalio.itelmobiledialer.chat.preview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.tenor.tools.params.GlideTaskParams;

import app.chat.media.AppUtils;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.BaseDialerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GifAndStickerPreviewActivity extends BaseDialerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_preview_acivity_layout);

        final ImageView ivPreview = findViewById(R.id.ivPreview);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The GIF key is tested before the sticker key, so an intent carrying both shows the GIF.
        if (getIntent().hasExtra("KEY_GIF_URL")){
            String url = getIntent().getStringExtra("KEY_GIF_URL");
            if (!TextUtils.isEmpty(url)){
                GlideTaskParams taskParams = new GlideTaskParams<>(ivPreview, url);
                AppUtils.loadTenorImage(AppContextHolder.getInstance().context, taskParams);
            }else {
                finish();
            }

        }else if (getIntent().hasExtra("KEY_STICKER_URL")){
            String url = getIntent().getStringExtra("KEY_STICKER_URL");
            if (!TextUtils.isEmpty(url)){
                // The request is built on the context from AppContextHolder rather than on this
                // activity, and it shows the loader animation until the bitmap arrives.
                RequestBuilder<Bitmap> glideRequest = (RequestBuilder) Glide.with(AppContextHolder.getInstance().context).asBitmap().load(url)
                        .placeholder(R.drawable.loader_animation);

                com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions transitionOptions = new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions();
                // crossFade configures these options in place. The request below also caches the
                // downloaded source data on disk (DiskCacheStrategy.DATA) before drawing into the
                // preview.
                transitionOptions.crossFade();

                ((RequestBuilder) glideRequest.transition(transitionOptions).diskCacheStrategy(DiskCacheStrategy.DATA)).into(ivPreview);
            }else {
                finish();
            }
        }
    }
}
