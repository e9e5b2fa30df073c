/*
 * Models one moving line segment. move() advances its centre along a unit direction, scaled per
 * axis by speedX and speedY, reflects that direction at the host view's edges and turns the angle.
 * draw() then renders a white segment of fixed length centred on that point. All three speeds
 * start at 0, so the setters must be called before move() changes anything.
 */
package cn.ixvezo.calendar.music.lineAnim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.ixvezo.calendar.utils.AppInstallUtils;

/**
 * MusicView 里的一根线段：中心在 (x, y)，长 length，倾角 degree 度。move() 让中心沿方向 (dirX, dirY)
 * 按 speedX/speedY 前进，碰到宿主视图的边就反弹，同时倾角按 degreeSpeed 转动；draw() 画出白色线段。
 */
class Line {
    private final View host;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float length;
    private float x;
    private float y;
    private float dirX;
    private float dirY;
    private float degree;
    private float speedX;
    private float speedY;
    private float degreeSpeed;

    Line(Context context, View host, int x, int y, int dirX, int dirY, int length, int degree) {
        this.host = host;
        this.x = x;
        this.y = y;
        // Normalises the direction so that the speeds alone set the step size; for example, (3, 4)
        // becomes (0.6, 0.8). A zero vector stays (0, 0) instead of dividing by zero, which leaves
        // the line in place.
        float norm = (float) Math.hypot(dirX, dirY);
        this.dirX = norm == 0 ? 0 : dirX / norm;
        this.dirY = norm == 0 ? 0 : dirY / norm;
        this.length = length;
        this.degree = degree;
        paint.setColor(Color.WHITE);
        // The stroke is 1dp converted to pixels and rounded by dp2px.
        paint.setStrokeWidth(AppInstallUtils.dp2px(context, 1.0F));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    void setDegreeSpeed(float degreeSpeed) {
        this.degreeSpeed = degreeSpeed;
    }

    void move() {
        x += dirX * speedX;
        y += dirY * speedY;
        // When the centre crosses an edge, the direction flips and the centre is clamped back
        // inside, so the next step heads inward. With width 100, x = 103 becomes 100 and dirX
        // changes sign. Before layout the host size is 0, so the centre is pinned to 0.
        if (x < 0 || x > host.getWidth()) {
            dirX = -dirX;
            x = Math.max(0, Math.min(host.getWidth(), x));
        }
        if (y < 0 || y > host.getHeight()) {
            dirY = -dirY;
            y = Math.max(0, Math.min(host.getHeight(), y));
        }
        // The remainder keeps degree inside (-360, 360). A negative degreeSpeed can leave it
        // negative, which draw() tolerates because cos and sin accept any angle.
        degree = (degree + degreeSpeed) % 360;
    }

    void draw(Canvas canvas) {
        double radians = Math.toRadians(degree);
        // These are half-length offsets from the centre. At 90 degrees dx is about 0 and dy is
        // length/2, which gives a vertical segment.
        float dx = (float) (Math.cos(radians) * length / 2);
        float dy = (float) (Math.sin(radians) * length / 2);
        canvas.drawLine(x - dx, y - dy, x + dx, y + dy, paint);
    }
}
