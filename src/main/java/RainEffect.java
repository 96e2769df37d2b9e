/*
 * Animates a rain effect of count drops, storing each drop's position and target as interleaved
 * x,y pairs. Drops start at x in 1..rangeX and y in -rangeY..-1, above the screen. update moves
 * every drop by (stepX, stepY) and respawns it when it passes minX or maxY or lands exactly on its
 * random target. draw shows each drop as a white line from its point to the point plus (offsetX,
 * offsetY).
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class RainEffect {
	
	//坐标组
	public int[] points = null;
	public int[] targets = null;
	//雨滴个数
	private int  count = 0;
	private int  rangeX = 0;
	private int  rangeY = 0;
	private int minX = 0;
	private int maxY = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private int stepX = 0;
	private int stepY = 0;
	//随机
	public Random random = new Random();
	
	public RainEffect(int count_, int offsetX_,int offsetY_, 
			int rangeX_, int rangeY_,int minX_,int maxY_,int stepX_,int stepY_) {
		rangeX = rangeX_;
		rangeY = rangeY_;
		minX = minX_;
		maxY = maxY_;
		offsetX = offsetX_;
		offsetY = offsetY_;
		count = count_;
		stepX = stepX_;
		stepY = stepY_;
		
		points = new int[count * 2];
		targets = new int[count * 2];
		for(int pr = 0; pr < count; pr ++) {
			points[pr * 2] = randomRange(rangeX);
			points[pr * 2 + 1] = -randomRange(rangeY);
			targets[pr * 2] = randomRange(GameCanvas.screenWidth);
			targets[pr * 2 + 1] = randomRange(GameCanvas.screenHeight);
		}
	}
	
	//随机正数
	private int randomRange(int range) {
		// Returns a value in 1..range. The remainder lies strictly between -range and range, and
		// abs then +1 shift it: range 5 gives remainders -4..4, so results 1..5. range must be
		// positive, because 0 throws ArithmeticException.
		return Math.abs(random.nextInt() % range) + 1;
	}
	
	//画
	public final void draw(Graphics g) {
		g.setColor(GameCanvas.C_WHITE);
		for(int pr = 0; pr < count; pr ++) {
			g.drawLine(points[pr * 2], points[pr * 2 + 1], points[pr * 2] + offsetX,points[pr * 2 + 1] + offsetY);
		}
	}
	
	//更新
	public final void update() {
		for(int pr = 0; pr < count; pr ++) {
			// The target test needs both coordinates to match exactly, so it only triggers when
			// the steps land precisely on the target.
			if(points[pr * 2] < minX || points[pr * 2 + 1] > maxY
					|| points[pr * 2] == targets[pr * 2] && points[pr * 2 + 1] == targets[pr * 2 + 1]) {
				points[pr * 2] = randomRange(rangeX);
				points[pr * 2 + 1] = -randomRange(rangeY);
				targets[pr * 2] = randomRange(GameCanvas.screenWidth);
				targets[pr * 2 + 1] = randomRange(GameCanvas.screenHeight);
			}
			
			// The step follows the respawn check, so a respawned drop has already moved one step
			// by the next draw.
			points[pr * 2] += stepX;
			points[pr * 2 + 1] += stepY;
		}
	}
}
