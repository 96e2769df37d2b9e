/*
 * Plays sprite animations from a BinaryDataReader over an array of images. A sequence lists frame
 * indices, a frame lists parts (clip, dx, dy), and a clip gives an image index plus a source
 * rectangle. setAnimation picks a sequence and a play mode, update advances frameIndex once per
 * tick under that mode, and drawAt renders the current frame at a screen point. update does
 * nothing until drawAt has run once, because only drawAt sets started. When upright is false, each
 * part is flipped around the anchor x and drawn from a mirrored copy of its clip image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimationPlayer {
	//动画的资源
	public BinaryDataReader spriteData;
	//图片
	private Image[] images;
	//当前动画
	public int animIndex = 0;
	public int defaultAnim = -1;
	//动画播放模式
	//0:循环播放 1：播放一次 2：循环并计数 3：播放完后回到默认
	private int playMode = 0;
	//当前帧
	public int frameIndex = 0;
	//坐标
	public int posX;
	public int posY;
	public int offsetX;
	public int offsetY;
	//是否显示
	public boolean visible = false;
	//是否正着画
	public boolean upright = true;
	//是否已开始播放
	public boolean started = false;
	//是否在移动中
	public boolean moving = false;
	
	/**
	 * Taken from GameCanvas.nextAnimSerial, so each player gets its own number; joined to the clip
	 * index, it forms the key passed to createMirroredImage.
	 */
	public int serial = 0;
	/**
	 * Static counters shared by all players. Players whose data has sequenceCount 25 use
	 * cycleCountA and all others use cycleCountB. Both are reset on construction and in
	 * setAnimation, and both increase in mode 2.
	 */
	public static int cycleCountA = 0;
	public static int cycleCountB = 0;
	
	public AnimationPlayer(BinaryDataReader in, Image[] imgs) {
		this.spriteData = in;
		this.images = imgs;
		serial = GameCanvas.nextAnimSerial++;
		if(spriteData.sequenceCount == 25) {
			cycleCountA = 0;
		}else {
			cycleCountB = 0;
		}
	}
	
	//绘制组件
	private void drawClip(Graphics g, int clip, int x, int y) {
		if(images == null) {
			Logger.log("img is null");
			return;
		}
		if(clip < 0 || clip >= spriteData.entryCount) {
			Logger.log("clip is not exist!");
			return;
		}
		if(images[spriteData.entries[clip][0]] != null) {		
			if (upright) {
				if (clip >= 0)
				{
					GameCanvas.drawClipped(g, images[spriteData.entries[clip][0]], x, y,
									spriteData.entries[clip][1],
									spriteData.entries[clip][2],
									spriteData.entries[clip][3],
									spriteData.entries[clip][4]);
				}
			}
			else {
				//需要把图片反向再画
				g.drawImage(GameCanvas.createMirroredImage(images[spriteData.entries[clip][0]],
						spriteData.entries[clip][1],
						spriteData.entries[clip][2],
						spriteData.entries[clip][3],
						spriteData.entries[clip][4],
						clip + "" + serial), x, y, Graphics.TOP | Graphics.LEFT);
			}
		}			
	}
	
	//绘制帧
	private void drawFrame(Graphics g, int frameIndex, int x, int y) {
		if(frameIndex < 0 || frameIndex >= spriteData.groupCount) {
			Logger.log("frame is not exist!");
			return;
		}
		if(spriteData.groups == null) {
			Logger.log("animation is no init ,please init!");
			return;
		}
		int pr = 0;
		for(pr = 0; pr < spriteData.groupSizes[frameIndex]; pr ++) {

			if (upright) {							
				drawClip(g, spriteData.groups[frameIndex][pr][0],
						spriteData.groups[frameIndex][pr][1] + x,
						spriteData.groups[frameIndex][pr][2] + y);
			}else {
				// Mirroring reflects the part around x. With x 100, dx 4 and clip width
				// entries[clip][3] 10, the upright part covers 104..114 and the mirrored part
				// covers 86..96.
				drawClip(g, spriteData.groups[frameIndex][pr][0],
						x - spriteData.groups[frameIndex][pr][1] - spriteData.entries[spriteData.groups[frameIndex][pr][0]][3],
						spriteData.groups[frameIndex][pr][2] + y);
			}
		}
	}
	
	//设置当前动画
	public final void setAnimation(int anim, int playMode_) {
		// An out-of-range anim keeps the old animIndex, but the play mode and frame are still
		// reset.
		if (anim >= 0 && anim < spriteData.sequenceCount) {
			animIndex = anim;
		}else {
			Logger.log("animation is not exist!");
		}
		playMode = playMode_;
		frameIndex = 0;
		if(spriteData.sequenceCount == 25) {
			cycleCountA = 0;
		}else {
			cycleCountB = 0;
		}
	}
	
	public final void update() {
		if(!started) return;
		switch(playMode) {
		case 0://loop
			frameIndex++;			
			if(frameIndex >= spriteData.sequences[animIndex].length) frameIndex = 0;
			break;
		case 1://once
			if(frameIndex < spriteData.sequences[animIndex].length - 1) frameIndex++;
			break;
		// Mode 2 lets frameIndex reach length, one past the last frame. drawAt then wraps it to 0,
		// so the counter rises by one per tick while the sequence keeps looping.
		case 2:// count frames
			if(frameIndex < spriteData.sequences[animIndex].length) {
				if(spriteData.sequenceCount == 25) {
					cycleCountA++;
				}else {
					cycleCountB++;
				}
				frameIndex++;
			}
			break;
		case 3://once back default
			if(frameIndex < spriteData.sequences[animIndex].length - 1) {
				frameIndex++;
			}else {
				// At the last frame this switches to defaultAnim in loop mode. While defaultAnim
				// is still -1 the index is rejected, so the same animation restarts looping from
				// frame 0.
				setAnimation(defaultAnim, 0);
			}
			break;
		}
	}
	
	//停止播放
	public final void stop() {
		started = false;
	}
	
	public final void setPosition(int posX_,int posY_,boolean visible_,int offsetX_,int offsetY_) {
		posX = posX_;
		posY = posY_;
		visible = visible_;
		offsetX = offsetX_;
		offsetY = offsetY_;
	}
	
	//绘制
	public final void draw(Graphics g) {
		if(visible == false) return;
		drawAt(g, posX + offsetX, posY + offsetY);
	}
	
	//绘制
	public final void drawAt(Graphics g, int x , int y) {
		// An out-of-range frame wraps to 0 in every mode except 1, where the call returns without
		// drawing.
		if(frameIndex < 0 || frameIndex >= spriteData.sequences[animIndex].length) {
			if(playMode == 1) return;
			frameIndex = 0;
		}
		drawFrame(g, spriteData.sequences[animIndex][frameIndex], x, y);
		started = true;
	}

}
