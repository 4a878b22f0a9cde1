/*
 * Captures a face from the camera and registers it with the server. onCameraFrame sends each frame
 * to process, which draws a guide box, turns the region inside it to equalized grayscale and runs
 * the FaceExtraLayer detector. Once five large enough detections are counted, sendflag stops the
 * counting and saveDebugImage makes a bitmap of the crop and posts what 2. The handler shows a
 * confirm dialog. Confirming posts what 0 with a Base64 image, which is sent as form field "data"
 * together with org, unit and mobile from the cached customer. The reply comes back as what 1, and
 * a success sets the stored face flag before the screen closes.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.ToastU;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.utils.Base64BitmapUtil;
import com.rennotec.zyy.chengtou.utils.InitialData;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import maojl.com.facesdk.FaceExtraLayer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.objdetect.CascadeClassifier;

public class UserRegisteredActivity extends BaseRvActivity implements View.OnClickListener, CameraBridgeViewBase.CvCameraViewListener2 {

    private JavaCameraView mCameraView;
    private Mat image;
    private TextView TVTitle;
    private ImageView IVBack;
    private ImageView IVGuan;
    private Context mContext;
    private Bitmap bitmap;

    private String TAG = UserRegisteredActivity.class.getSimpleName();
    /**
     * Index passed to the camera view; when it is 1, onCameraFrame mirrors each frame
     * horizontally.
     */
    private static int cameraIndex = 1;
    private int option = 0;

    private static final Scalar FACE_RECT_COLOR = new Scalar(255, 255, 255);
    /**
     * Smallest face size as a share of frame height, turned into pixels once in process; for a
     * 640-row frame that is round(128.0) = 128 pixels.
     */
    private float mRelativeFaceSize   = 0.2f;
    /**
     * 0 means not yet computed; process fills it on a frame and starts the detector.
     */
    private int mAbsoluteFaceSize   = 0;
    private CascadeClassifier face_detection;
    private FaceExtraLayer mNativeDetector;//可改动
    /**
     * Counts qualifying faces across frames, not just consecutive ones: a frame with no face
     * leaves it alone, and it returns to 0 only after a crop is saved.
     */
    private int flag = 0;
    private String org_id;
    private String mobile;
    private String imageUrl;
    private CustomerBean customerBean = new CustomerBean();
    private SharedPrefUtil sharedPrefUtil;
    private int unitId;
      /**
       * Created while the activity is constructed, so messages run on the main thread: what 0
       * uploads, what 1 handles the reply and what 2 shows the captured image.
       */
      private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // If a put throws, the exception is printed and the partly filled object is
                    // still sent below.
                    JSONObject jsonObject=new JSONObject();
                    try {
                        String strBase64= (String) msg.obj;
                        // org_id is turned into a string by appending it to an empty string, while
                        // unitId and mobile keep their own types.
                        jsonObject.put("org_id","" + customerBean.org_id);
                        jsonObject.put("unitId",customerBean.unitId);
                        jsonObject.put("image",strBase64);
                        jsonObject.put("mobile",customerBean.mobile);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    HashMap hashMap=new HashMap();
                    hashMap.put("data",jsonObject.toString());
                    FormBody.Builder builder = new FormBody.Builder()
                            .add("data",jsonObject.toString());
                    Request request = new Request.Builder()
                            .url("https://backend.example/crra/anBoard/registeredFaceByApp")
                            .post(builder.build())
                            .build();
                    Call call = mOkHttpClient.newCall(request);
                    call.enqueue(new okhttp3.Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // The toast and finish go to the main thread; a toast from the OkHttp
                            // thread throws.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastU.showShort(mContext, "更新出错，请联系管理员");
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The reply goes back through mHandler as what 1, so parsing, toasts
                            // and finish run on the main thread.
                            String reply = response.body().string();
                            Message message=Message.obtain();
                            message.obj=reply;
                            message.what=1;
                            mHandler.sendMessage(message);
                        }
                    });
                    break;
                // What 1 carries the raw server reply; only err_code "0" marks the face as
                // registered, yet the screen closes either way, with a failure toast when the
                // reply does not parse.
                case 1:
                    String reply= (String) msg.obj;
                    JSONObject replyJson= null;
                    try {
                        replyJson = new JSONObject(reply);
                        String err_code=replyJson.getString("err_code");
                        String err_msg=replyJson.getString("err_msg");
                        ToastU.showShort(mContext,err_msg);
                        if("0".equals(err_code)){
                            // The stored face flag is set to "1" and copied into
                            // InitialData.faceId so that other screens can read it.
                            sharedPrefUtil.saveString(CommonParam.SAVE_RENLIAN,"1");
                            InitialData.faceId=sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastU.showShort(mContext, "更新出错，请联系管理员");
                        finish();
                    }
                    break;
                case 2:
                    // Uses the bitmap and image fields that saveDebugImage set just before it
                    // posted this message.
                    showTu(bitmap,image);
                    break;
            }
        }
    };

    SpotsDialog spotsDialog;
    /**
     * Starts true and is set false only in process, after five counted faces. Later frames still
     * get the guide box and detection, but no face boxes and no counting, so each instance
     * captures only once.
     */
    private boolean sendflag=true;
    /**
     * The detector takes a file path, so the raw cascade is copied into a private directory, and
     * the file and directory are deleted right after construction; initView catches the
     * IOException this may throw.
     */
    private void initFaceDetector() throws IOException {
        InputStream is = getResources().openRawResource(R.raw.lbpcascade_frontalface);
        File cascadeDir = getDir("cascade", Context.MODE_PRIVATE);
        File cascadeFile = new File(cascadeDir.getAbsoluteFile(), "lbpcascade_frontalface.xml");// 我们将文件拷贝到内部存储器中
        FileOutputStream os = new FileOutputStream(cascadeFile); // 读入保存文件
        byte[] buffer = new byte[1024]; int byteRead = 0;
        while((byteRead=is.read(buffer))!=-1){ os.write(buffer, 0, byteRead); } is.close(); os.close(); mNativeDetector = new FaceExtraLayer(cascadeFile.getAbsolutePath(), 0);
        cascadeFile.delete(); cascadeDir.delete();
    }


    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                    break;
                default:
                    super.onManagerConnected(status);
                    break;
            }
        }
    };

@Override
public void initView() {
    // Loads the OpenCV native library in-process before any Mat or detector is created.
    OpenCVLoader.initDebug();
    mContext=this;
    sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
    customerBean=  (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
    IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
    IVGuan = (ImageView) findViewById(R.id.scanner_search);
    TVTitle= (TextView) findViewById(R.id.title);
    IVBack.setOnClickListener(this);
    IVGuan.setVisibility(View.INVISIBLE);
    TVTitle.setText("人脸采集中");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Asks for camera and storage access on API 23 and above with request code 1; the camera
        // view is enabled right after the request.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
    }
    // 应用运行时，保持屏幕高亮，不锁屏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    mCameraView = (JavaCameraView) findViewById(R.id.cv_camera_id);
    mCameraView.setVisibility(SurfaceView.VISIBLE);
    mCameraView.setCvCameraViewListener(this);
    // The index has to be set before enableView opens the camera.
    mCameraView.setCameraIndex(cameraIndex);

    mCameraView.enableView();
    try {
        initFaceDetector();
    } catch (IOException e) {
        e.printStackTrace();
    }
   }

    @Override
    public void initData() {
    }


@Override
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.capture_imageview_back:
            finish();
            break;
    }
}

private void process(Mat INrgba) {
        if (mAbsoluteFaceSize == 0) {
        int height =INrgba.rows();
        // If the rounded size is 0, for example on a frame of 2 rows, the field stays 0 and this
        // block runs again on the next frame.
        if (Math.round(height *mRelativeFaceSize) > 0) { mAbsoluteFaceSize =Math.round(height * mRelativeFaceSize); }
        mNativeDetector.setMinFaceSize(mAbsoluteFaceSize); mNativeDetector.start();
        }
        // Guide box: left = width/6, top = height/10, right = 5*left, bottom = 9*top; a 480x640
        // frame gives 80, 64, 400, 576.
        MatOfRect aface_Rect = new MatOfRect(); int left=INrgba.width() / 6;
        int top=INrgba.height() / 10;
        int right=left * 5;
        int bottom=top*9;
        //矩形
        org.opencv.imgproc.Imgproc.rectangle(INrgba,new org.opencv.core.Point(left, top),
                new org.opencv.core.Point(right,bottom),
                new Scalar(255.0,255.0,255.0),3);

        Rect rect=new Rect(left,top,right,bottom);
        // A submatrix shares pixels with the frame, so face boxes drawn into IGray appear on the
        // frame returned for display.
        Mat IGray = new Mat(INrgba,rect);
        //灰度化处理，识别的难度大大降低
        Mat aGray = new Mat();
        org.opencv.imgproc.Imgproc.cvtColor(IGray,aGray, org.opencv.imgproc.Imgproc.COLOR_BGR2GRAY);
        //图像均衡化处理
        org.opencv.imgproc.Imgproc.equalizeHist(aGray,aGray);

        mNativeDetector.detect(aGray, aface_Rect );
        //获取人脸的矩形框的数组
        Rect[] facesArray = aface_Rect.toArray();
        // 200 + 200 = 400 is the threshold against which each face's width plus height is
        // compared.
        int eigenWidth = 200;
        int eigenHeight = 200;
        Rect eigenTemp=null;
        if(sendflag){
        for (int i = 0; i < facesArray.length; i++) {
        //给检测到的人脸画框
        org.opencv.imgproc.Imgproc.rectangle(IGray, facesArray[i].tl(), facesArray[i].br(),
                FACE_RECT_COLOR, 2);
        // A face is counted only when width plus height passes 400, the 200x200 baseline; the crop
        // is the last counted face, so it always lies inside the region.
        if (facesArray[i].width+facesArray[i].height>eigenHeight+eigenWidth){
            eigenTemp = new Rect(facesArray[i].x,facesArray[i].y,facesArray[i].width,facesArray[i].height);
            flag=flag+1;
        }
        }
        // With one large face per frame, the fifth such frame reaches 5; two in one frame add 2.
        // The threshold is first crossed in a frame that counted a face, so eigenTemp is set here.
        if(flag>=5){
            sendflag=false;
                try {
                    saveDebugImage(new Mat(IGray, eigenTemp));
                    flag = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Native Mats made for this frame are released; INrgba is kept because it is returned for
        // display.
        aGray.release();aface_Rect.release();IGray.release();
        }

/**
 * The dialog cannot be cancelled, so one of its two buttons must be pressed: cancel closes the
 * screen and confirm starts the upload through what 0.
 */
private void showTu(final Bitmap bitmap, Mat mat) {
        try {
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.face_show_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Button btSure = (Button) view.findViewById(R.id.bt_sure);
            Button btCancle = (Button) view.findViewById(R.id.bt_cancle);
            ((ImageView) view.findViewById(R.id.iv_shows)).setImageBitmap(bitmap);
            btCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            btSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //图片转Base64后上传
                    String strBase64 = Base64BitmapUtil.bitmapToBase64(bitmap);
                    Message message=Message.obtain();
                    message.what=0;
                    message.obj=strBase64;
                    mHandler.sendMessage(message);
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

@Override
protected int bindLayout() {
        return R.layout.activity_user_verification;
        }

@Override
public void handleMessage(BaseNmActivity activity, Message msg) {

        }

/**
 * The bitmap is sized to the crop's columns and rows, as matToBitmap requires, and the message
 * hands the display over to the main thread.
 */
private void saveDebugImage(Mat mRgba) {
        //生成bitmap
        bitmap = Bitmap.createBitmap(mRgba.cols(), mRgba.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mRgba, bitmap);
        image=mRgba;
        Message message=Message.obtain();
        message.what=2;
        mHandler.sendMessage(message);
        }


@Override
public void onCameraViewStarted(int width, int height) {

        }

@Override
public void onCameraViewStopped() {

        }

private void seaticLoadCVLibaries(){
        boolean result = org.opencv.android.OpenCVLoader.initDebug();
        if (result) {
        Log.i("CV", "加载CV......");
        }
        }
@Override
public void onPullDownToRefresh(PtrClassicFrameLayout refreshView) {

        }

@Override
public void onPullUpToRefresh(PtrClassicFrameLayout refreshView) {

        }

@Override
protected void onPause() {
        super.onPause();
        // The camera is turned off while the screen is paused; onResume turns it back on.
        if (mCameraView != null)
        mCameraView.disableView();
        }

@Override
protected void onResume() {
        super.onResume();
        // The camera view is re-enabled only when the native library reports it is loaded.
        if (OpenCVLoader.initDebug()) {
        mCameraView.enableView();
        }
        }

@Override
protected void onDestroy() {
        super.onDestroy();
        if (mCameraView != null)
        mCameraView.disableView();
        }

@Override
public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        // The frame is flipped and rotated in place before process, so detection, drawing and
        // display all work on the same upright image.
        Mat rgba = inputFrame.rgba();
        if (cameraIndex == 1) {
        //前置摄像头后，相机检测人脸是水平flip反转的，我们要水平flip一下,人脸才是正的
        org.opencv.core.Core.flip(rgba, rgba, 1);//1水平翻转，0垂直翻转
        }
        //前置返回的图片默认为逆时针旋转90度，我们计算需要顺时针旋转90度
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT))
        {
        // In portrait the frame is turned 90 degrees clockwise before its row count is used for
        // the face size.
        Core.rotate(rgba, rgba, org.opencv.core.Core.ROTATE_90_CLOCKWISE);
        }
        process(rgba);
        return rgba;
        }

@Override
protected void onStop() {
    super.onStop();
        }

@Override
protected void onRestart() {
    super.onRestart();
        }

}
