/*
 * Displays an HTML asset file as formatted text. Callers build the intent with createIntent, which
 * stores the asset name under the "fileName" extra. onCreate reads the name back and loads that
 * file into tvContent.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.util.FileUtils;

public class UserPrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    public static Intent createIntent(Context context, String fileName) {
        Intent intent = new Intent(context, UserPrivacyPolicyActivity.class);
        // The extra key must match the one read back in onCreate.
        intent.putExtra("fileName", fileName);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_privacy);
        ButterKnife.bind(this);
        final String fileName = getIntent().getStringExtra("fileName");
        // Posting delays the file read and HTML parsing until the view's message queue runs it,
        // still on the main thread. A null fileName is passed to readAssetFile unchanged.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                tvContent.setText(Html.fromHtml(FileUtils.readAssetFile(UserPrivacyPolicyActivity.this, fileName)));
            }
        });
    }
}
