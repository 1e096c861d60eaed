// Stand-in for the push service (com.alibaba.sdk.android.push): an Activity that a tapped push
// notification opens with extras "title", "summary" and "extraMap" (a JSON object of strings);
// when it starts with such an Intent it reports the notice to onSysNoticeOpened, once per Intent.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    private Intent mReported;

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent != null && intent != mReported && intent.hasExtra("extraMap")) {
            mReported = intent;
            onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    MessageReceiver.toMap(intent.getStringExtra("extraMap")));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
