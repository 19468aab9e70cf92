// Stand-in for the SDK's feedback screen (android.app.ui.FeedbackUIV2): there is no feedback server;
// sending keeps the text on this device and says so.
package android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;

public class FeedbackUIV2 extends BaseAppCompatActivity {

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, FeedbackUIV2.class);
        intent.putExtra("title", title);
        BaseUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        setDisplayHomeAsUpEnabled(true);
        final EditText text = new EditText(this);
        text.setHint("请输入您的建议");
        text.setMinLines(5);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            SharedPreferences sp = getSharedPreferences("feedback", MODE_PRIVATE);
            sp.edit().putString("feedback_" + System.currentTimeMillis(), text.getText().toString()).apply();
            BaseUtils.showToast(this, "反馈已保存在本机（无反馈服务器）");
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(text);
        root.addView(send);
        setContentView(root);
    }
}
