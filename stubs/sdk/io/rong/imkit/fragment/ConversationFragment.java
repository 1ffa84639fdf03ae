package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the RongCloud IM kit's ConversationFragment. There is no IM server: it keeps the
 * conversation URI given to setUri and shows whose conversation it is (the URI's title, else its
 * targetId).
 */
public class ConversationFragment extends Fragment {
    private Uri uri;
    private TextView target;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        target = new TextView(inflater.getContext());
        target.setGravity(Gravity.CENTER);
        show();
        return target;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        show();
    }

    public Uri getUri() {
        return uri;
    }

    private void show() {
        if (target != null && uri != null) {
            String title = uri.getQueryParameter("title");
            target.setText(title != null ? title : uri.getQueryParameter("targetId"));
        }
    }
}
