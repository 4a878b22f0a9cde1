// Stand-in for the AllenVersionChecker library's (com.allenliu.versionchecklib) DownloadBuilder: requests the version URL with OkHttp, shows the update dialog and downloads the file.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String requestUrl;
    private final RequestVersionListener requestVersionListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private CustomDownloadFailedListener customDownloadFailedListener;
    private CustomDownloadingDialogListener customDownloadingDialogListener;

    DownloadBuilder(String requestUrl, RequestVersionListener requestVersionListener) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        this.customDownloadFailedListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        this.customDownloadingDialogListener = listener;
        return this;
    }

    public void excuteMission(final Context context) {
        CLIENT.newCall(new Request.Builder().url(requestUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestVersionListener.onRequestVersionFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final boolean successful = response.isSuccessful();
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!successful) {
                            requestVersionListener.onRequestVersionFailure(response.message());
                            return;
                        }
                        UIData uiData = requestVersionListener.onRequestVersionSuccess(body);
                        if (uiData != null) {
                            showVersionDialog(context, uiData);
                        }
                    }
                });
            }
        });
    }

    private void showVersionDialog(final Context context, final UIData uiData) {
        final Dialog dialog;
        if (customVersionDialogListener != null) {
            dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        } else {
            dialog = new AlertDialog.Builder(context).setTitle(uiData.getTitle()).setMessage(uiData.getContent())
                    .setNegativeButton("取消", null)
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            download(context, uiData);
                        }
                    }).create();
        }
        dialog.show();
        View commit = findViewByName(context, dialog, "versionchecklib_version_dialog_commit");
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context, uiData);
                }
            });
        }
        View cancel = findViewByName(context, dialog, "versionchecklib_version_dialog_cancel");
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    private static View findViewByName(Context context, Dialog dialog, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void download(final Context context, final UIData uiData) {
        final Dialog downloading = customDownloadingDialogListener == null ? null
                : customDownloadingDialogListener.getCustomDownloadingDialog(context, 0, uiData);
        if (downloading != null) {
            downloading.show();
        }
        final File file = new File(context.getCacheDir(), "update.apk");
        CLIENT.newCall(new Request.Builder().url(uiData.getDownloadUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(context, uiData, downloading);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    postFailed(context, uiData, downloading);
                    return;
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                long done = 0;
                int lastProgress = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress && downloading != null) {
                            lastProgress = progress;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    customDownloadingDialogListener.updateUI(downloading, progress, uiData);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    postFailed(context, uiData, downloading);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloading != null) {
                            downloading.dismiss();
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    private void postFailed(final Context context, final UIData uiData, final Dialog downloading) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloading != null) {
                    downloading.dismiss();
                }
                if (customDownloadFailedListener != null) {
                    customDownloadFailedListener.getCustomDownloadFailed(context, uiData).show();
                }
            }
        });
    }
}
