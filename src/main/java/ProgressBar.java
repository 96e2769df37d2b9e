/*
 * Draws a bar split into segmentSize-pixel segments, each filled in black to its own current
 * length. Every advance call first grows (way 0) or shrinks the first activeCount segments by 2
 * pixels, then adds one more segment to the active set. Later segments therefore start moving one
 * call after earlier ones, which staggers the bar.
 */
import javax.microedition.lcdui.Graphics;

public final class ProgressBar {
	
	//各分量大小
	public int[] segments = null;
	//分量大小
	public int segmentSize = 16;
	//分量个数
	public int segmentCount = 0;
	//已激活的分量
	public int activeCount = 0;
	//控件宽度
	private int width = 0;
	//高度
	private int height = 0;
	
	//是否水平
	private boolean horizontal = true;
	
	public ProgressBar(int w, int h, boolean isHorizontal) {
		width = w;
		height = h;
		horizontal = isHorizontal;
		
		if(horizontal) {
			// Integer division drops the remainder: a width of 100 gives 6 segments, and the last
			// 4 pixels are never drawn.
			segmentCount = width / segmentSize;
		}
		else {
			segmentCount = height / segmentSize;
		}
		
		segments = new int[segmentCount];
	}
	
	//画进度条
	public final void drawBars(Graphics g) {
		byte pr = 0;
		g.setColor(GameCanvas.C_BLACK);
		if (horizontal) {
			for (pr = 0; pr < segmentCount; pr++) {
				g.fillRect(pr * segmentSize, 0, segments[pr], height);
			}
		}
		else {
			for (pr = 0;pr <segmentCount ; pr ++) {
				g.fillRect(0, pr * segmentSize, width, segments[pr]);
			}
		}
	}
	
	//推进进度条
	public final void advance(byte way) {
		// grow the active segments
		int pr = 0;
		// Trace for growth from empty with 6 segments: call 1 only activates segment 0, and
		// segment k first grows on call k+2. At 2 pixels per step, segment k fills on call k+9.
		if (way == 0) {

			for (pr = 0; pr < activeCount; pr++) {
				if (segments[pr] != segmentSize) {
					segments[pr] += 2;
					// trigger end of switch
					if (pr == (segmentCount - 1)
							&& segments[pr] == segmentSize) {
						// When the last segment fills or empties, activeCount returns to 0, and
						// the increment below makes it 1. This ends that pass; segments already at
						// the target value are skipped after that.
						activeCount = 0;
						break;
					}
				}
			}
		} 
		else {
			// shrink the active segments
			for (pr = 0; pr < activeCount; pr++) {
				if (segments[pr] != 0) {
					segments[pr] -= 2;
					// trigger end of switch
					if (pr == (segmentCount - 1) && segments[pr] == 0) {
						activeCount = 0;
						break;
					}
				}
			}
		}
		if (activeCount < segmentCount) {
			activeCount++;
		}
	}

}
