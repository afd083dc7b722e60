/*
 * Shows an update dialog that downloads a file and hands it to Utils for installation. init
 * inflates the layout and wires the click handlers: the positive button and the progress view
 * start downLoad, and the negative button dismisses the dialog and notifies Call and the cancel
 * listener. downLoad swaps the button row for the progress view and posts FileDownload callbacks
 * onto the UI thread, where mIsDownloading, the progress label and mFile change. Every dismissal
 * cancels the download.
 */
package com.norranex.tzcapp.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.norranex.tzcapp.NoDoubleClickListener;
import com.norranex.tzcapp.R;
import com.norranex.tzcapp.Utils;
import com.norranex.tzcapp.network.download.FileDownload;

import java.io.File;
import java.lang.ref.WeakReference;

public class VersionUpgrade extends Dialog {
    private LinearLayout mActionLayout;

    private TextView mTitle;

    private TextView mContent;

    private TextView mPositive;

    private TextView mNegative;

    private ProgressBarView mProgress;

    private View mSpaceView;

    /**
     * Set only in onDownloadSuccess, so a later tap on the progress view can install again without
     * a new download.
     */
    private File mFile;


    private View.OnClickListener mOnCancelListener;

    /**
     * Held weakly so the dialog does not keep the context alive; the download callbacks check for
     * null before posting work.
     */
    private WeakReference<Context> mContext;

    private FileDownload fileDownload = new FileDownload();

    private Call mCall;


    /**
     * True while a download runs, and the progress view ignores taps then. onDownloading sets it
     * again, and success and failure clear it.
     */
    private boolean mIsDownloading = false;


    public VersionUpgrade(Context context) {
        super(context);

        mContext = new WeakReference<>(context);

    }

    /**
     * Must be called before show(). With force true, the negative button and its spacer are
     * hidden, which leaves no button that dismisses the dialog, since setCancelable(false) also
     * applies.
     */
    public void init(final boolean force, String title, String content, final String url, final String fileName) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_version, null);

        mActionLayout = v.findViewById(R.id.update_button_container);

        mTitle = v.findViewById(R.id.update_title);

        mContent = v.findViewById(R.id.update_content);

        mPositive = v.findViewById(R.id.update_positive_button);

        mSpaceView = v.findViewById(R.id.update_space_in_button);

        mNegative = v.findViewById(R.id.update_negative_button);

        mProgress = v.findViewById(R.id.progress);

        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }

        mProgress.setReachColor(0xffC8A165);
        mProgress.setUnReachColor(0xffD8D8D8);

        if (force) {
            mNegative.setVisibility(View.GONE);
            mSpaceView.setVisibility(View.GONE);
        } else {
            mNegative.setVisibility(View.VISIBLE);
            mSpaceView.setVisibility(View.VISIBLE);
        }

        mProgress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mIsDownloading) {
                    return;
                }

                // Progress at least 100 with an empty label means the download finished, because
                // onDownloading clears the label. After a failure the label is set and progress is
                // forced to 100, so this tap retries instead of installing.
                if (mProgress.getProgress() >= 100 && TextUtils.isEmpty(mProgress.getText())) {
                    if (mContext.get() instanceof Activity) {
                        Utils.installApp((Activity) mContext.get(), mFile);
                    } else {
                        Utils.installAPK(mFile, mContext.get());
                    }
                } else {
                    downLoad(url, fileName);
                }
            }
        });
        mPositive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                downLoad(url, fileName);
            }
        });

        // dismiss() fires the dismiss listener, which cancels any running download; then Call and
        // the cancel listener are notified, in that order.
        mNegative.setOnClickListener(view -> {
            dismiss();

            if (mCall != null){
                mCall.onDismiss();
            }

            if (mOnCancelListener != null) {
                mOnCancelListener.onClick(view);
            }
        });

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // requestWindowFeature must run before setContentView, or Android throws once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Utils.dpToPx(20);
        layoutParams.setMargins(margin, 0, margin, 0);
        setContentView(v, layoutParams);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   //设置高
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        // Back presses and outside taps no longer close the dialog.
        setCancelable(false);

        // Runs on every dismissal, including the negative button's, and cancels the shared
        // FileDownload.
        setOnDismissListener(dialog -> fileDownload.cancel());

    }


    public Call getCall() {
        return mCall;
    }

    public void setCall(Call mCall) {
        this.mCall = mCall;
    }

    public void setCancelListener(View.OnClickListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }

    /**
     * Hides the action row before starting, so the buttons cannot be pressed again during the
     * download. Returns early if the context has been collected; the cast expects a
     * FragmentActivity.
     */
    private void downLoad(String url, String fileName) {
        FragmentActivity activity = (FragmentActivity) mContext.get();
        if (activity == null) return;

        mIsDownloading = true;
        mActionLayout.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);

        fileDownload.downLoad(url, fileName, new FileDownload.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                if (mContext.get() != null) {
                    Activity activity = (Activity) mContext.get();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIsDownloading = false;
                            mFile = file;
                            if (mContext.get() instanceof Activity) {
                                Utils.installApp((Activity) mContext.get(), mFile);
                            } else {
                                Utils.installAPK(mFile, mContext.get());
                            }
                        }
                    });
                }

            }

            @Override
            public void onDownloading(final int progress) {
                if (mContext.get() != null) {
                    Activity activity = (Activity) mContext.get();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            mIsDownloading = true;
                            // The empty label marks a normal download state, and the tap handler's
                            // install check relies on it.
                            mProgress.setText("");
                            mProgress.setProgress(progress);
                        }
                    });
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (mContext.get() != null) {
                    Activity activity = (Activity) mContext.get();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            mIsDownloading = false;
                            // A non-empty label with progress 100 makes the next tap on the
                            // progress view call downLoad again.
                            mProgress.setText("重试");
                            mProgress.setProgress(100);

                            Toast.makeText(mContext.get(), "下载失败!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Called only when the negative button closes the dialog, not on other dismissals.
     */
    public interface Call {
        void onDismiss();
    }
}
