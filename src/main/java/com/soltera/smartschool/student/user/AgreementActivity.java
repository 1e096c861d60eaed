/*
 * Shows the user agreement or the privacy policy from a bundled asset text file, chosen by the
 * "type" intent extra. initParams runs before initViews so that type is known when initViews picks
 * the title and file name. The file is read on a background thread, and the text is posted back to
 * the TextView with runOnUiThread. The left title area closes the screen.
 */
package com.soltera.smartschool.student.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import qiu.niorgai.StatusBarCompat;

public class AgreementActivity extends BaseActivity {
    private TextView mTvContent;
    private String type;//1用户协议 2隐私协议
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(AgreementActivity.this,ContextCompat.getColor(AgreementActivity.this,R.color.gradient_green));
        setContentView(R.layout.activity_agreement);
        initParams();
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTvContent = (TextView)findViewById(R.id.activity_agreement_tv_content);

        if("1".equals(type)){
            tv_center_title.setText(getResources().getString(R.string.login_agreement_user_agreement));
            fileName = "user_agreement.txt";
        } else if("2".equals(type)){
            tv_center_title.setText(getResources().getString(R.string.login_agreement_privacy_protocol));
            fileName = "privacyprotocol.txt";
        }

        // Asset reading stays off the main thread; only setText is posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String content = getString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvContent.setText(content);
                    }
                });
            }
        }).start();


        tv_left_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initParams() {
        super.initParams();
        type = getIntent().getStringExtra("type");

    }

    /**
     * Reads the whole asset named by fileName in 1024-char chunks, using InputStreamReader's
     * platform default charset. If opening or reading throws IOException, name keeps its initial
     * empty value, which is returned. The stream is closed in finally.
     */
    private String getString(){
        InputStream in = null;
        String name="";
        try {
            in = getResources().getAssets().open(fileName);
            Reader reader = null;
            reader = new InputStreamReader(in);
            StringBuffer content = new StringBuffer();
            char[] buffer = new char[1024];
            int len;
            while((len = reader.read(buffer))!=-1){
                content.append(buffer, 0, len);
            }
            name=content.toString();
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return name;
    }
}
