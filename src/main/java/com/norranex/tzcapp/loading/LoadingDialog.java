package com.norranex.tzcapp.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norranex.tzcapp.R;

/**
 * A spinner with a line of text, shown while the app gets ready.
 */
public class LoadingDialog extends Dialog {
    private final TextView mLoadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.loading_dialog_view);
        // Back and outside taps can't close it; only close() does.
        setCancelable(false);
        // setContentView must come first, or findViewById finds nothing here.
        mLoadingText = findViewById(R.id.loading_text);
    }

    public void setLoadingText(String text) {
        mLoadingText.setText(text);
    }

    public void close() {
        // dismiss, not cancel: onCancel listeners never run.
        dismiss();
    }
}
