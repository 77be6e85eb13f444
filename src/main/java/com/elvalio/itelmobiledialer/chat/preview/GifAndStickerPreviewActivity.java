package com.elvalio.itelmobiledialer.chat.preview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.tenor.tools.params.GlideTaskParams;

import h.app.dialer.chat.media.util.AppUtils;
import h.app.dialer.ui.AppContextHolder;
import app.dialer.ui.BaseDialerActivity;
import h.g.a.b_2;
import h.g.a.g_2;
import h.g.a.l.n.i_2;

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

        // The GIF extra is checked first, so if both extras are present the sticker one is
        // ignored. With neither extra the screen stays open with an empty preview.
        if (getIntent().hasExtra("KEY_GIF_URL")){
            String url = getIntent().getStringExtra("KEY_GIF_URL");
            // A null or empty URL closes the screen instead of showing an empty preview.
            if (!TextUtils.isEmpty(url)){
                GlideTaskParams taskParams = new GlideTaskParams<>(ivPreview, url);
                AppUtils.loadTenorImage(AppContextHolder.getInstance().context, taskParams);
            }else {
                finish();
            }

        }else if (getIntent().hasExtra("KEY_STICKER_URL")){
            String url = getIntent().getStringExtra("KEY_STICKER_URL");
            // Same rule as for GIFs: a missing or empty sticker URL finishes the activity.
            if (!TextUtils.isEmpty(url)){
                g_2<Bitmap> glideRequest = (g_2) b_2.f(AppContextHolder.getInstance().context).l().H(url)
                        .m(R.drawable.loader_animation);

                h.g.a.l.p.c.g_2 transitionOptions = new h.g.a.l.p.c.g_2();
                transitionOptions.b();

                ((g_2) glideRequest.K(transitionOptions).f(i_2.c)).E(ivPreview);
            }else {
                finish();
            }
        }
    }
}
