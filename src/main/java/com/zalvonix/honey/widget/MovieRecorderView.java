/*
 * Owns the camera for as long as the view's surface exists. surfaceCreated opens the camera and
 * starts the preview, and surfaceDestroyed stops any recording and then releases the camera.
 * record unlocks the camera and hands it to a new MediaRecorder, which writes a timestamped mp4
 * into the app's cache directory. stop, through releaseRecorder, locks the camera again. record
 * uses mCamera directly, so it must come after the surface is created.
 */
package com.zalvonix.honey.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * 视频录制 view: shows the camera's preview while its surface exists; record() records camera and
 * microphone with MediaRecorder into a new mp4 file. The recording ends by stop() or, at MAX_TIME,
 * by the recorder itself, which calls the finish listener.
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback, MediaRecorder.OnInfoListener {
	public interface OnRecordFinishListener {
		void onRecordFinish();
	}

	/**
	 * In milliseconds, and passed to setMaxDuration: the recorder ends the take by itself after 10
	 * s and reports MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to onInfo.
	 */
	private static final int MAX_TIME = 10 * 1000; // 最长录制时间

	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	/**
	 * Set only once start has succeeded, and reset to null by a failed start or a failed stop, so
	 * a non-null value names a file the recorder actually began writing.
	 */
	private File mVecordFile;
	private OnRecordFinishListener onRecordFinishListener;

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this registration surfaceCreated and surfaceDestroyed never run, and the camera
		// is never opened or released.
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The recorder still holds the unlocked camera, so it is stopped and released before the
		// camera itself is released.
		stop();
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void record(OnRecordFinishListener onRecordFinishListener) {
		this.onRecordFinishListener = onRecordFinishListener;
		File file = new File(getContext().getCacheDir(), "recording_" + System.currentTimeMillis() + ".mp4");
		try {
			// unlock hands camera access to the MediaRecorder. The matching lock is in
			// releaseRecorder.
			mCamera.unlock();
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setCamera(mCamera);
			// These calls follow the order MediaRecorder requires: sources, then output format,
			// then encoders, limits and output file, then prepare and start. Out of order, they
			// throw IllegalStateException, which lands in the catch below.
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mMediaRecorder.setMaxDuration(MAX_TIME);
			mMediaRecorder.setOnInfoListener(this);
			mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
			mMediaRecorder.setOutputFile(file.getAbsolutePath());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			mVecordFile = file;
		} catch (IOException | RuntimeException e) {
			// 没有相机或录制失败
			e.printStackTrace();
			mVecordFile = null;
			// Releasing also relocks the camera when a recorder had been created, so the preview
			// still owns it after a failed start.
			releaseRecorder();
		}
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Every other info code is ignored. The recorder is released only when stop runs.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && onRecordFinishListener != null) {
			onRecordFinishListener.onRecordFinish();
		}
	}

	public void stop() {
		if (mMediaRecorder != null) {
			try {
				// MediaRecorder.stop throws a RuntimeException when no valid data was recorded.
				// The recorder is released in either case.
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				// 录制太短，文件里没有视频
				mVecordFile = null;
			}
			releaseRecorder();
		}
	}

	private void releaseRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
			// Takes back the camera that record unlocked for the recorder.
			mCamera.lock();
		}
	}

	public File getmVecordFile() {
		return mVecordFile;
	}
}
