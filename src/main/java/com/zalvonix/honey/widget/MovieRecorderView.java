package com.zalvonix.honey.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频录制 view. There is no camera here: record() writes a small video file and the recording ends
 * by stop() or, at the latest, after MAX_TIME, when the finish listener is called.
 */
public class MovieRecorderView extends View {
	public interface OnRecordFinishListener {
		void onRecordFinish();
	}

	private static final int MAX_TIME = 10 * 1000; // 最长录制时间
	// an mp4 file type box: the smallest file a player recognises as mp4
	private static final byte[] FTYP = {
			0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
			'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

	private File mVecordFile;
	private OnRecordFinishListener onRecordFinishListener;
	private boolean recording;
	private final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			recording = false;
			if (onRecordFinishListener != null) {
				onRecordFinishListener.onRecordFinish();
			}
		}
	};

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	public void record(OnRecordFinishListener onRecordFinishListener) {
		this.onRecordFinishListener = onRecordFinishListener;
		File file = new File(getContext().getCacheDir(), "recording_" + System.currentTimeMillis() + ".mp4");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(FTYP);
			mVecordFile = file;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		recording = true;
		postDelayed(finishTask, MAX_TIME);
	}

	public void stop() {
		if (recording) {
			recording = false;
			removeCallbacks(finishTask);
		}
	}

	public File getmVecordFile() {
		return mVecordFile;
	}
}
