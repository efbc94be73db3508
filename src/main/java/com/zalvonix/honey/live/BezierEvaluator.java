/*
 * Supplies an animator with points along a cubic Bezier curve: the two control points are fixed at
 * construction, and each evaluate call blends them with the animation's start and end values by
 * the current fraction, returning a new PointF each time.
 */
package com.zalvonix.honey.live;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线 自定义估值器 返回的是曲线上每一时刻的点的坐标，根据每一时刻的坐标动画生成平滑过渡
 */

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;


    //初始化三阶曲线中需要的控制点
    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }


    /**
     *  三阶贝塞尔曲线函数
     *  @param fraction    子动画从开始到结束, 当前运行的百分比
     *  @param startValue  子动画的开始位置
     *  @param endValue    子动画的结束位置
     *
     *  @return 动画过程中时间点对应的坐标
     */

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // At fraction 0 only the start term survives and at 1 only the end term, so the path
        // starts and ends exactly on the given points; at 0.5 the four weights are 0.125, 0.375,
        // 0.375 and 0.125.
        float timeLeft = 1.0f - fraction;
        PointF point = new PointF();//借助PointF来记录最终的坐标

        //三阶贝塞尔曲线公式
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * fraction * (pointF1.x)
                + 3 * timeLeft * fraction * fraction * (pointF2.x)
                + fraction * fraction * fraction * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * fraction * (pointF1.y)
                + 3 * timeLeft * fraction * fraction * (pointF2.y)
                + fraction * fraction * fraction * (endValue.y);

        return point;
    }
}
