// Stand-in for Qiniu streaming SDK: codec choice (nothing is encoded).
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
