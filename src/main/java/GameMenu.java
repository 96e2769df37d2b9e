/*
 * Draws and drives the title menu, the in-game run menu, the battle action and skill menus, the
 * music prompt, the loading bar and the help and about pages, keeping their images and cursor
 * state on one object tied to a GameCanvas. Each screen follows a load, draw, unload cycle. The
 * load methods create images from resources, and their isNew=false variants only reset cursors.
 * The draw methods render from those images every frame, and the unload methods null them and call
 * System.gc(). Key handlers change cursor and mode fields here and in the canvas, which the draw
 * methods read on the next frame. Save slots go through SaveManager and TextPager serves the help
 * and about text.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameMenu
{
	/**
	 * Canvas whose shared state is read and written here: mode, heroes, items, font, shared
	 * images, cursors and the music setting.
	 */
	public GameCanvas game;
	/**
	 * logImage is shown by drawLogImage; musicImages holds three pictures placed by musicCoords,
	 * the third also shifted by soundOption.
	 */
	public Image logImage, musicImages[]=null;
	public int musicCoords[]={11, 102, 133,139,139,162};//x,y of the first two music images, then x,y of the third
	
	/**
	 * Title background, drawn at originX/originY, which loadMenuImages derives from its size.
	 */
	public Image interfaceImage=null;
	public Image menuTextImage=null,musicTextImage=null,menuTextBoard=null,menuTextFuzzy=null;
	/**
	 * Title menu entry 0 to 5; the value 6 means the save slot list opened by entry 1 is showing,
	 * and up/down then move subMenuIndex instead.
	 */
	public byte menuState=0;
	public byte menuStateCount= 6;
	public byte subMenuIndex= 0;
	public byte subMenuCount= 3;
	/**
	 * Offsets of the menu text and its board, added to originX/originY when drawn.
	 */
	public int textX=73,textY=266,boardX=36,boardY=258;
	public int originX=0;
	public int originY=0;
	/**
	 * False until the first confirm; while false the title shows the continue prompt and the
	 * up/down handlers do nothing.
	 */
	public boolean menuOpen=false;
	public boolean menuKeyHeld=false;	
	/**
	 * menuIndex picks one of menuSize run-menu pages while none is open; menuMode is the page in
	 * use, with 6 for picking a hero to use an item on and 7 for the save slot list; heroIndex is
	 * the hero shown.
	 */
	public byte menuIndex=0,heroIndex=0,menuMode=0;		
	public byte menuSize= 6;	
	/**
	 * Whether a run-menu page is open; every run-menu key handler branches on this first.
	 */
	public boolean pageOpen=false;	
	/**
	 * Arm and skill cursors sit on a two-column grid of four cells: column cursor%2, row cursor/2.
	 */
	public byte armCursor=0,armCount= 4;
	public byte skillCursor=0,skillCount= 4;
	/**
	 * Cursor over the system page's six entries, wrapping at both ends.
	 */
	public byte systemCursor=0;
	public byte	systemCount= 6;
	public byte saveSlotCursor=0;
	public byte saveSlotCount= 3;
	/**
	 * Counts 0 to 9 across drawRunMenu calls; halved, it picks one of five frames of selectImage.
	 */
	public byte blinkFrame=0;
	public Image runKeyImage=null,runMenuNameImage=null,runNameCote=null,runStateCote1=null,runStateCote2=null,runExperienceRect=null,headImages[]=null,armIcons[]=null,skillImages[]=null,systemImage=null,selectImage=null,switchImage=null,skillCoteImage=null,gradeImage=null,skillNames[]=null,nameImages[]=null,armNames[]=null, goodsNameCote=null, goodsNameSelect=null;
	/**
	 * Three save slots of six ints each; only entry slot*6 is read here, and zero shows the slot
	 * as empty.
	 */
	public int slotTable[]= new int[18];
	public Image actionMenuImages[]=null,actionIconImage=null;
	public int actionMenuX=0,actionMenuY=0;
	public Image actionMenu5Image=null;
	public Image loadImage1=null,loadImage2=null;
	/**
	 * Help or about pages; set by openHelpList/openAboutList and cleared by closeList, so the
	 * paging methods need it set.
	 */
	public TextPager listPanel=null;
	/**
	 * game.mode recorded when a list opens, so closeList can return to it.
	 */
	public short previousState=0;
	/**
	 * delayCounter times the save note; saveNoteState 0 means no note, 1 the storing label and 2
	 * the success label, and any non-zero value makes every run-menu key handler do nothing.
	 */
	public int delayCounter=0, saveNoteState=0;
	

	public GameMenu(GameCanvas gameCanvas)
	{
		this.game = gameCanvas;
	}
	
	/**
	 * A failed load is caught and printed, leaving logImage as it was.
	 */
	public final void loadLogImage()
	{
		try
		{
			logImage=Image.createImage("/log0.png");
		} 
		catch (Exception e)
		{
			System.out.println("===createLog===");
		}
	}
	public final void unloadLogImage()
	{
		logImage=null;
		System.gc();		
	}
	/**
	 * Resets the title menu to closed at entry 0, then loads its images and the canvas shop
	 * background. Any failing load is caught, so images after it and the origin stay unset.
	 */
	public final void loadMenuImages()
	{
		try
		{			
			this.menuOpen=false;
			this.menuKeyHeld=false;
			this.menuState=0;
			// Clears the canvas step counter that drawLoading also reads.
			game.stepCounter=0;
			game.shopBackgroundImage=Image.createImage("/ui/shopBackground.png");	
			this.interfaceImage=Image.createImage("/ui/interface.png");	
			this.menuTextImage=Image.createImage("/ui/menuText.png");
			this.musicTextImage=Image.createImage("/ui/musicText.png");
			this.menuTextBoard=Image.createImage("/ui/menuTextBoard.png");
			this.menuTextFuzzy=Image.createImage("/ui/menuTextFuzzy.png");
			// The origin comes from the interface image size, so this runs only after that image
			// loaded.
			this.originX= GameCanvas.centerOffsetX(GameCanvas.screenWidth,interfaceImage.getWidth());
			this.originY= GameCanvas.centerOffsetX(GameCanvas.screenHeight,interfaceImage.getHeight());
		} 
		catch (Exception e)
		{		 			
			
		}
	}
	/**
	 * Also drops the canvas shop background created by loadMenuImages; drawMainMenu needs all of
	 * these, so loadMenuImages must run again before the title is drawn.
	 */
	private void unloadMenuImages()
	{
		this.interfaceImage=null;
		game.shopBackgroundImage=null;
		this.menuTextImage=null;
		this.musicTextImage=null;
		this.menuTextBoard=null;
		this.menuTextFuzzy=null;
		System.gc();					
	}
	
	/**
	 * With isNew true, resets the run-menu cursors and loads every page's images; with false only
	 * the cursors, item selection and info text are reset, so images from an earlier call must
	 * still be loaded.
	 */
	public final void loadRunMenu(boolean isNew)
	{
		if(isNew)
		{
			this.pageOpen=false;
			this.menuIndex=0;
			this.menuMode=0;
			this.heroIndex=0;
			try
			{ 
				this.runKeyImage= Image.createImage("/ui/runKeyName.png");
				this.runMenuNameImage= Image.createImage("/ui/runMenuName.png");
				this.runNameCote= Image.createImage("/ui/runNameCote.png");
				this.runStateCote1= Image.createImage("/ui/runStateCote1.png");
				this.runStateCote2= Image.createImage("/ui/runStateCote2.png");
				this.runExperienceRect= Image.createImage("/ui/runExperienceRect.png");
				this.headImages= new Image[3];
				for(byte k=0;k<headImages.length;k++)
				{
					// For slot 1 in stages up to 2 a different picture is used; otherwise slot k
					// reads head(1+3k), so slots 0, 1 and 2 read head1, head4 and head7.
					if((k==1) & (this.game.stageId<=2))
					{
						this.headImages[k]=Image.createImage("/action/yr.png");
					}
					else
					{
						this.headImages[k]=Image.createImage("/action/head"+(1+k*3)+".png");
					}
				} 
				
				
				this.armIcons= new Image[4];
				for(byte k1=0;k1<this.armIcons.length;k1++)
				{
					this.armIcons[k1]=Image.createImage("/ui/armIconImg"+(k1+1)+".png");
				}
				// These two arrays are the same fields loadActionSkill fills, so whichever ran
				// last owns them.
				this.skillImages= new Image[12];
				for(byte k2=0;k2<this.skillImages.length;k2++)
				{
					this.skillImages[k2]=Image.createImage("/ui/j"+(k2+1)+".png");
				}
				this.skillNames= new Image[12];
				for(byte k3=0;k3<this.skillNames.length;k3++)
				{
					this.skillNames[k3]=Image.createImage("/name/j"+(k3+1)+".png");
				}
				// Indexed by typeId-14 in drawRunMenu, so the 27 names cover type ids 14 to 40;
				// type 20 uses arm7.png.
				this.armNames= new Image[27];
				for(byte k4=0;k4<this.armNames.length;k4++)
				{
					this.armNames[k4]=Image.createImage("/name/arm"+(k4+1)+".png");
				}
				this.nameImages= new Image[3];
				this.nameImages[0]=Image.createImage("/name/tianlong.png");
				// Follows the same stage split as headImages slot 1: stages above 2 use one name,
				// the rest the other.
				if(this.game.stageId>2)
				{
					this.nameImages[1]=Image.createImage("/name/ych.png");
				}
				else
				{
					this.nameImages[1]=Image.createImage("/name/yr.png");
				}
				this.nameImages[2]=Image.createImage("/name/xz.png");
				this.systemImage=Image.createImage("/ui/system.png");
				this.selectImage=Image.createImage("/ui/select.png");
				this.switchImage=Image.createImage("/ui/kaiguan.png");
				this.skillCoteImage=Image.createImage("/ui/skillCote.png");	
				this.gradeImage=Image.createImage("/name/grade.png");
				this.goodsNameCote=Image.createImage("/ui/goodsNameCote.png");
				this.goodsNameSelect= Image.createImage("/ui/goodsNameSelect.png");
				
				// The item selection is reset before info text kind 2, the kind the item page
				// reloads after each move.
				this.game.selectedItemIndex= 0;
				this.game.loadInfoText(2);
			} 
			catch (Exception e)
			{
				System.out.println("createRunMenu*****************");
			}					
		}		
		else
		{
			this.pageOpen=false;
			this.menuIndex=0;
			this.menuMode=0;
			this.heroIndex=0;
			this.game.selectedItemIndex =0;
			this.game.loadInfoText(2);
		}

	}
	/**
	 * Nulls every image loadRunMenu loaded; runNameCote, skillImages and skillNames are also used
	 * by the action menus, so this clears them there too.
	 */
	public final void unloadRunMenu()
	{
		
		this.runKeyImage=null;
		this.runMenuNameImage=null;
		this.runNameCote=null;
		this.runStateCote1=null;
		this.runStateCote2=null;
		this.runExperienceRect=null;
		this.headImages=null;
		this.armIcons=null;
		this.systemImage=null;
		this.selectImage=null;
		this.switchImage=null;
		this.skillCoteImage=null;
		this.gradeImage=null;
		this.skillNames=null;
		this.nameImages=null;
		this.armNames=null;
		this.goodsNameCote=null;
		this.skillImages=null;
		this.goodsNameSelect=null;
		System.gc();					
	}
	/**
	 * Loads five menu images, the last used as background, plus the icon strip and name box; with
	 * isNew false only the battle cursor is reset.
	 */
	public final void loadActionMenu(boolean isNew)
	{
		if(isNew)
		{
			try
			{
				this.game.battleMenuIndex=0;
				actionMenuImages=new Image[5];
				for(byte m=0;m<this.actionMenuImages.length;m++)
				{
					this.actionMenuImages[m]=Image.createImage("/ui/actionMenu"+(m+1)+".png");
				}
				this.actionIconImage=Image.createImage("/ui/actionIcon.png");
				this.runNameCote=Image.createImage("/ui/runNameCote.png");
				
				// actionMenuX/Y come from the background image's size and are reused by
				// drawActionSkill.
				this.actionMenuX= GameCanvas.centerOffsetX(GameCanvas.screenWidth,actionMenuImages[actionMenuImages.length-1].getWidth());
				this.actionMenuY= GameCanvas.centerOffsetX(GameCanvas.screenHeight,actionMenuImages[actionMenuImages.length-1].getHeight());
			}
			catch (Exception e)
			{
				System.out.println("createActionMenu");
			}
		}
		else
		{
			this.game.battleMenuIndex=0;
		}
	}
	public final void unloadActionMenu()
	{
		this.actionMenuImages=null;
		this.actionIconImage=null;
		this.runNameCote=null;
		System.gc();		
	}
	/**
	 * Loads the skill page background, skill pictures and names into the fields loadRunMenu also
	 * uses; placement reuses actionMenuX/Y, so loadActionMenu must have set them.
	 */
	public final void loadActionSkill(boolean isNew)
	{
		if(isNew)
		{
			try
			{
				this.game.selectedSlot =0;
				this.actionMenu5Image=Image.createImage("/ui/actionMenu5.png"); 
				this.skillImages= new Image[12];
				for(byte n=0;n<this.skillImages.length;n++)
				{
					this.skillImages[n]=Image.createImage("/ui/j"+(n+1)+".png");
				}
				this.skillNames= new Image[12];
				for(byte n2=0;n2<this.skillNames.length;n2++)
				{
					this.skillNames[n2]=Image.createImage("/name/j"+(n2+1)+".png");
				}
				this.runNameCote=Image.createImage("/ui/runNameCote.png");
			} 
			catch (Exception e)
			{			 
				System.out.println("createActionSkill");
			}			
		}
		else
		{
			this.game.selectedSlot =0;
		}
	}
	public final void unloadActionSkill()
	{
		this.actionMenu5Image=null;
		this.skillImages=null;
		this.skillNames=null;
		this.runNameCote=null;
		System.gc();		
	}
	/**
	 * Resets soundOption so the third picture starts at musicCoords[4]. The array is made before
	 * the try, so after a failed load it holds nulls from that point on.
	 */
	public final void loadMusicImages()
	{
		game.soundOption=0;
		musicImages=new Image[3];
		try
		{
			for(int h=0;h<musicImages.length;h++)
			{
				musicImages[h]=Image.createImage("/music_"+(h+1)+".png");			
			}
		} catch (Exception e) {
			System.out.println("===cteateMusicImg===");
		}
		// Clears the shared step counter after loading, as loadMenuImages does.
		game.stepCounter=0;
	}
	public final void unloadMusicImages()
	{
		musicImages=null;
		System.gc();	
	}
	public final void loadLoadingImages()
	{
		try 
		{
			loadImage1=Image.createImage("/ui/load1.png");
			loadImage2=Image.createImage("/ui/load2.png");
		} catch (Exception e) {
			System.out.println("createLoad");
		}		
	}
	/**
	 * Lays out the help text in a 176x200 area; the two counts passed last are 200/(font
	 * height+2)-1 and 176 over the width of one character, so font height 16 and width 12 give 10
	 * and 14.
	 */
	private void openHelpList()
	{
		listPanel=new TextPager();
		listPanel.layout(GameData.helpText, game.font,176,200, GameCanvas.centerOffsetY(GameCanvas.screenWidth,176),GameCanvas.centerOffsetY(GameCanvas.screenHeight,200),(200/(game.font.getHeight()+2)-1),(176/game.font.stringWidth("\u5149")),"\n"); 
		// Recorded before the caller sets game.mode to 42, so it keeps the mode the list was
		// opened from.
		this.previousState=game.mode;
	}
	/**
	 * Same layout as openHelpList, with the about text.
	 */
	private void openAboutList()
	{
		listPanel=new TextPager();
		listPanel.layout(GameData.aboutText, game.font,176,200, GameCanvas.centerOffsetY(GameCanvas.screenWidth,176),GameCanvas.centerOffsetY(GameCanvas.screenHeight,200),(200/(game.font.getHeight()+2)-1),(176/game.font.stringWidth("\u5149")),"\n"); 	
		this.previousState=game.mode;
	} 
	/**
	 * The white 180x204 fill is painted under the black 176x200 fill, which matches the size given
	 * to TextPager.layout; interfaceImage is skipped when null, as after unloadMenuImages.
	 */
	public final void drawListPanel(Graphics g)
	{
		if(interfaceImage!=null)
		{
			g.drawImage(interfaceImage, originX,originY,0);	
		}
		g.setColor(GameCanvas.C_WHITE);
		g.fillRect(GameCanvas.centerOffsetY(GameCanvas.screenWidth,180), GameCanvas.centerOffsetY(GameCanvas.screenHeight,204),180,204);
		g.setColor(GameCanvas.C_BLACK);
		g.fillRect(GameCanvas.centerOffsetY(GameCanvas.screenWidth,176),GameCanvas.centerOffsetY(GameCanvas.screenHeight,200), 176,200);
		listPanel.draw(g);		
	}
	/**
	 * Needs loadLogImage to have succeeded, since Graphics.drawImage rejects a null image.
	 */
	public final void drawLogImage(Graphics g)
	{
		g.drawImage(logImage,GameCanvas.centerOffsetX(GameCanvas.screenWidth,logImage.getWidth()) ,GameCanvas.centerOffsetY(GameCanvas.screenHeight,logImage.getHeight()),0);
	}
	/**
	 * State 6 draws the three save slots over the shop background; other states draw the title
	 * with either the continue prompt while closed or the current entry while open.
	 */
	public final void drawMainMenu(Graphics g)
	{
		if(menuState==6)
		{
			g.setColor(GameCanvas.C_BLACK);
			g.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			g.drawImage(game.shopBackgroundImage, GameCanvas.centerOffsetX(GameCanvas.screenWidth,game.shopBackgroundImage.getWidth()),GameCanvas.centerOffsetX(GameCanvas.screenHeight,game.shopBackgroundImage.getHeight()),0);
			// Each slot box is 136x44 with a 51-pixel pitch starting 28 below the background top;
			// slot d shows the no-save label when slotTable[d*6] is 0, else the save label with
			// d+1 appended.
			for(byte d=0;d<3;d++)
			{
				g.setColor(GameCanvas.C_BLACK);
				g.fillRect(GameCanvas.centerOffsetX(GameCanvas.screenWidth,game.shopBackgroundImage.getWidth())+GameCanvas.centerOffsetX(game.shopBackgroundImage.getWidth(),136),GameCanvas.centerOffsetX(GameCanvas.screenHeight,game.shopBackgroundImage.getHeight())+28+d*51,136,44);
				g.setColor(GameCanvas.C_WHITE);
				if(slotTable[d*6]==0)
				{
					// Only the first two characters of NO_SAVE_LABEL are drawn.
					g.drawSubstring(GameData.NO_SAVE_LABEL, 0,2,GameCanvas.centerOffsetX(GameCanvas.screenWidth,game.shopBackgroundImage.getWidth())+GameCanvas.centerOffsetX(game.shopBackgroundImage.getWidth(),136)+GameCanvas.centerOffsetX(136,game.font.stringWidth(GameData.NO_SAVE_LABEL)),GameCanvas.centerOffsetX(GameCanvas.screenHeight,game.shopBackgroundImage.getHeight())+28+d*51+GameCanvas.centerOffsetX(44,game.font.getHeight()),0);
				}
				else
				{
					String sv=GameData.SAVE_LABEL+(d+1);
					g.drawSubstring(sv, 0,sv.length(),GameCanvas.centerOffsetX(GameCanvas.screenWidth,game.shopBackgroundImage.getWidth())+GameCanvas.centerOffsetX(game.shopBackgroundImage.getWidth(),136)+GameCanvas.centerOffsetX(136,game.font.stringWidth(sv)),GameCanvas.centerOffsetX(GameCanvas.screenHeight,game.shopBackgroundImage.getHeight())+28+d*51+GameCanvas.centerOffsetX(44,game.font.getHeight()),0);
				}				
			}
			g.setColor(GameCanvas.C_WHITE);
			// The outline follows subMenuIndex with the same 51-pixel pitch as the boxes.
			g.drawRect(GameCanvas.centerOffsetX(GameCanvas.screenWidth,game.shopBackgroundImage.getWidth())+GameCanvas.centerOffsetX(game.shopBackgroundImage.getWidth(),136),GameCanvas.centerOffsetX(GameCanvas.screenHeight,game.shopBackgroundImage.getHeight())+28+subMenuIndex*51,136,44);
			// A fixed two-character label near the bottom right edge of the background.
			g.drawSubstring("\u8fd4\u56de", 0,2,GameCanvas.centerOffsetX(GameCanvas.screenWidth,game.shopBackgroundImage.getWidth())+game.shopBackgroundImage.getWidth()-28-game.font.stringWidth("\u8fd4\u56de"),GameCanvas.centerOffsetX(GameCanvas.screenHeight,game.shopBackgroundImage.getHeight())+game.shopBackgroundImage.getHeight()-3-game.font.getHeight(),0);
		}
		else{
			g.drawImage(interfaceImage, originX,originY,0);
			if(!menuOpen)
			{
				g.setColor(GameCanvas.C_BLACK);
				g.drawSubstring(GameData.continuePrompt, 0, GameData.continuePrompt.length(),originX+GameCanvas.centerOffsetY(interfaceImage.getWidth(),game.font.stringWidth(GameData.continuePrompt)), originY+interfaceImage.getHeight()-game.font.getHeight(), 0);
			}
			else
			{
				g.drawImage(menuTextBoard, originX+boardX,originY+boardY,0);
				// menuText holds six stacked entries; show the one for the current state
				g.setClip(originX+textX,originY+textY,menuTextImage.getWidth(),menuTextImage.getHeight()/6);
				// Shifting the image up by menuState entry heights brings that entry into the
				// clip: with a 120-pixel image each entry is 20 high and state 3 is drawn 60
				// pixels higher.
				g.drawImage(menuTextImage, originX+textX,originY+textY-menuState*(menuTextImage.getHeight()/6),0); 
				g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
				// On the music entry, an extra picture three of its widths to the right is shown
				// while music is on.
				if(menuState==2 && game.musicSetting!=0)
				{
					g.drawImage(musicTextImage, originX+textX+musicTextImage.getWidth()*3,originY+textY,0);	
				}
				// While menuKeyHeld is set, menuTextFuzzy is drawn over the entry text.
				if(menuKeyHeld)
				{
					g.drawImage(menuTextFuzzy, originX+textX,originY+textY,0);	
				}
			}				
		}
		
	
	}
	/**
	 * Draws the run menu over the shop background at game.coteX/coteY: six page names, a blinking
	 * marker on menuIndex, then the body chosen by menuMode. Key hints are cut from runKeyImage by
	 * clips; the image offset picks the strip, so drawing at coteX-7 into a 29-wide clip at
	 * coteX+22 shows columns 29 to 57.
	 */
	public final void drawRunMenu(Graphics g)
	{
		g.drawImage(game.shopBackgroundImage, game.coteX,game.coteY,0);
		// runMenuNameImage holds the names side by side 28 pixels apart; row r is shifted left by
		// 28r into a 28x18 clip, rows 30 pixels apart.
		for(byte row=0;row< 6;row++)
		{
			g.setClip(game.coteX+5,game.coteY+10+row*30,28,18);
			g.drawImage(runMenuNameImage,game.coteX+5-row*28,game.coteY+10+row*30,0);
		}
		this.blinkFrame++;
		if(this.blinkFrame>=10)
		{
			this.blinkFrame=0;
		}
		g.setClip(game.coteX+5,game.coteY+10+menuIndex*30,selectImage.getWidth()/5,selectImage.getHeight());
		// blinkFrame/2 times a fifth of the width picks frame 0 to 4, each lasting two calls;
		// blinkFrame 7 shows frame 3.
		g.drawImage(selectImage,game.coteX+5-blinkFrame/2*selectImage.getWidth()/5,game.coteY+10+menuIndex*30,0);
		g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
		switch(menuMode)
		{
		case 0:
			// Stats page: each value pair is drawn right-aligned before and left-aligned after x
			// 119, with gaps of a tenth of num1Image's width plus one.
			g.drawImage(headImages[heroIndex],game.coteX+38,game.coteY+6,0);
			g.drawImage(runStateCote1,game.coteX+38,game.coteY+43,0);
			game.drawNumberRight(g, game.heroes[heroIndex].exp, game.coteX+119-game.num1Image.getWidth()/10-1,game.coteY+57,game.num1Image);
			game.drawNumberLeft(g, game.heroes[heroIndex].levelUpExp, game.coteX+119+game.num1Image.getWidth()/10+1,game.coteY+57,game.num1Image);
			game.drawNumberRight(g, game.heroes[heroIndex].health, game.coteX+119-game.num1Image.getWidth()/10-1,game.coteY+72,game.num1Image);
			game.drawNumberLeft(g, game.heroes[heroIndex].maxHealth, game.coteX+119+game.num1Image.getWidth()/10+1,game.coteY+72,game.num1Image);
			game.drawNumberRight(g, game.heroes[heroIndex].mana, game.coteX+119-game.num1Image.getWidth()/10-1,game.coteY+88,game.num1Image);
			game.drawNumberLeft(g, game.heroes[heroIndex].maxMana, game.coteX+119+game.num1Image.getWidth()/10+1,game.coteY+88,game.num1Image);
			g.drawImage(runStateCote2,game.coteX+38,game.coteY+102,0);
			game.drawNumberLeft(g, game.heroes[heroIndex].attackStat, game.coteX+92,game.coteY+106,game.num1Image);
			game.drawNumberLeft(g, game.heroes[heroIndex].defenseStat, game.coteX+92,game.coteY+106+18,game.num1Image);
			game.drawNumberLeft(g, game.heroes[heroIndex].agilityStat, game.coteX+92,game.coteY+106+18+18,game.num1Image);
			game.drawNumberLeft(g, game.heroes[heroIndex].skillStat, game.coteX+92,game.coteY+106+18+18+18,game.num1Image);
			g.drawImage(runNameCote,game.coteX+98,game.coteY+5,0);
			// nameImages is indexed by hero kind minus one, so kind runs 1 to 3.
			g.drawImage(nameImages[game.heroes[heroIndex].kind-1],game.coteX+98+GameCanvas.centerOffsetX(runNameCote.getWidth(),nameImages[game.heroes[heroIndex].kind-1].getWidth()),game.coteY+5+GameCanvas.centerOffsetX(runNameCote.getHeight(),nameImages[game.heroes[heroIndex].kind-1].getHeight()),0);
			g.drawImage(runNameCote,game.coteX+98,game.coteY+24,0);
			g.drawImage(gradeImage,game.coteX+100,game.coteY+27,0);
			game.drawNumberRight(g, game.heroes[heroIndex].heroLevel, game.coteX+133,game.coteY+24+GameCanvas.centerOffsetX(runNameCote.getHeight(),game.num1Image.getHeight()),game.num1Image);
			// One runExperienceRect copy per pixel up to exp*110/levelUpExp, so 30 of 60 gives 55;
			// multiplying first keeps the integer division from dropping to 0.
			for(int bar=0;bar<game.heroes[heroIndex].exp*110/game.heroes[heroIndex].levelUpExp;bar++)
			{
				g.drawImage(runExperienceRect,game.coteX+51+bar,game.coteY+44,0);
			}
			// Right clip shows runKeyImage columns 0 to 28; the middle 47-wide clip, with the
			// image 203 pixels back, shows columns 203 to 249.
			g.setClip(game.coteX+22+30+29+47,game.coteY+185,29,18);
			g.drawImage(runKeyImage,game.coteX+22+30+29+47,game.coteY+185,0);
			g.setClip(game.coteX+22+15+29,game.coteY+185,47,18);
			g.drawImage(runKeyImage,game.coteX-203+22+15+29,game.coteY+185,0);
			g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			break;
		case 1:
			g.drawImage(headImages[heroIndex],game.coteX+38,game.coteY+6,0);
			g.drawImage(runNameCote,game.coteX+98,game.coteY+5,0);
			g.drawImage(nameImages[game.heroes[heroIndex].kind-1],game.coteX+98+GameCanvas.centerOffsetX(runNameCote.getWidth(),nameImages[game.heroes[heroIndex].kind-1].getWidth()),game.coteY+5+GameCanvas.centerOffsetX(runNameCote.getHeight(),nameImages[game.heroes[heroIndex].kind-1].getHeight()),0);
			g.drawImage(runNameCote,game.coteX+98,game.coteY+24,0);
			g.drawImage(gradeImage,game.coteX+100,game.coteY+27,0);
			game.drawNumberRight(g, game.heroes[heroIndex].heroLevel, game.coteX+133,game.coteY+24+GameCanvas.centerOffsetX(runNameCote.getHeight(),game.num1Image.getHeight()),game.num1Image);
			// Four equipment slots on the two-column grid: slot s sits 68 pixels per column s%2
			// and 27 per row s/2, so slot 3 is at +103, +84.
			for(byte slot=0;slot<this.armIcons.length;slot++)
			{
				g.drawImage(armIcons[slot],game.coteX+35+slot%2*68,game.coteY+57+slot/2*27,0);
				g.drawImage(runNameCote,game.coteX+35+slot%2*68+armIcons[0].getWidth()+1,game.coteY+57+slot/2*27+1,0);
				if(game.heroes[heroIndex].slots[slot]!=null)
				{
					g.drawImage(armNames[game.heroes[heroIndex].slots[slot].typeId-14],game.coteX+35+slot%2*68+armIcons[0].getWidth()+1+GameCanvas.centerOffsetX(runNameCote.getWidth(),armNames[game.heroes[heroIndex].slots[slot].typeId-14].getWidth()),game.coteY+57+slot/2*27+1+GameCanvas.centerOffsetX(runNameCote.getHeight(),armNames[game.heroes[heroIndex].slots[slot].typeId-14].getHeight()),0);
				}				
			}
			game.drawSelectHighlight(g,game.coteX+35+armCursor%2*68,game.coteY+57+armCursor/2*27,game.propsSelectImage.getWidth()/5,game.propsSelectImage.getHeight());
			g.drawImage(game.showCoteImage,game.coteX+35,game.coteY+107,0);
			g.setColor(GameCanvas.C_WHITE);
			// Item text scrolls by textScrollStep per call; once below minus the lines' total
			// height (3 lines of 16 give -48) it resets to the box height less 6, so it enters
			// again from the bottom.
			if(game.currentItem!=null)
			{
				g.setClip(game.coteX+35,game.coteY+107+3,game.showCoteImage.getWidth(),game.showCoteImage.getHeight()-6);
				for(int index = 0; index < game.messageBox.lines.size(); index++)
				{
					g.drawSubstring((String)game.messageBox.lines.elementAt(index),0,((String)game.messageBox.lines.elementAt(index)).length(),game.coteX+35+GameCanvas.centerOffsetX(game.showCoteImage.getWidth(),game.font.substringWidth((String)game.messageBox.lines.elementAt(index), 0,((String)game.messageBox.lines.elementAt(index)).length())),game.coteY+107+3+3+index*game.font.getHeight()+game.textScrollY,0);
				}
				game.textScrollY+=game.textScrollStep;	
				if(game.textScrollY<-game.messageBox.lines.size()*game.font.getHeight())
				{
					game.textScrollY=game.showCoteImage.getHeight()-6;
				}
				g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			}
			// Here the left clip shows runKeyImage columns 29 to 57.
			g.setClip(game.coteX+22,game.coteY+185,29,18);
			g.drawImage(runKeyImage,game.coteX+22-29,game.coteY+185,0);
			g.setClip(game.coteX+22+30+29+47,game.coteY+185,29,18);
			g.drawImage(runKeyImage,game.coteX+22+30+29+47,game.coteY+185,0);
			g.setClip(game.coteX+22+15+29,game.coteY+185,47,18);
			g.drawImage(runKeyImage,game.coteX-203+22+15+29,game.coteY+185,0);
			g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			// The popup is drawn last, over the rest of the page.
			game.shopScreen.drawPopupImage(g,game.coteX+38,game.coteY+6+headImages[heroIndex].getHeight()+GameCanvas.centerOffsetX(18,game.buyModeImages[0].getHeight()));
			break;
		case 2:
			g.drawImage(headImages[heroIndex],game.coteX+38,game.coteY+6,0);
			g.drawImage(runNameCote,game.coteX+98,game.coteY+5,0);
			g.drawImage(nameImages[game.heroes[heroIndex].kind-1],game.coteX+98+GameCanvas.centerOffsetX(runNameCote.getWidth(),nameImages[game.heroes[heroIndex].kind-1].getWidth()),game.coteY+5+GameCanvas.centerOffsetX(runNameCote.getHeight(),nameImages[game.heroes[heroIndex].kind-1].getHeight()),0);
			g.drawImage(runNameCote,game.coteX+98,game.coteY+24,0);
			g.drawImage(gradeImage,game.coteX+100,game.coteY+27,0);
			game.drawNumberRight(g, game.heroes[heroIndex].heroLevel, game.coteX+133,game.coteY+24+GameCanvas.centerOffsetX(runNameCote.getHeight(),game.num1Image.getHeight()),game.num1Image);
			// Skill pictures are picked by hero kind, so kind 2 skill 1 reads index 5, while names
			// use heroIndex*4+skill.
			for(byte skill=0;skill<4;skill++)
			{
				g.drawImage(skillCoteImage,game.coteX+35+skill%2*68,game.coteY+48+skill/2*33,0);
				g.drawImage(runNameCote,game.coteX+35+skill%2*68+armIcons[0].getWidth()+1,game.coteY+48+skill/2*33+1,0);
				g.setColor(GameCanvas.C_WHITE);
				// 80 marks an empty skill slot
				if(game.heroes[heroIndex].skillIds[skill]!=80)
				{
					g.drawImage(skillImages[(game.heroes[heroIndex].kind-1)*4+skill],game.coteX+35+skill%2*68,game.coteY+48+skill/2*33,0);
					g.drawImage(skillNames[heroIndex*4+skill],game.coteX+35+skill%2*68+armIcons[0].getWidth()+1+GameCanvas.centerOffsetX(runNameCote.getWidth(),skillNames[heroIndex*4+skill].getWidth()),game.coteY+48+skill/2*33+1+GameCanvas.centerOffsetX(runNameCote.getHeight(),skillNames[heroIndex*4+skill].getHeight()),0);
				}
			}
			game.drawSelectHighlight(g,game.coteX+35+skillCursor%2*68,game.coteY+48+skillCursor/2*33,game.propsSelectImage.getWidth()/5,game.propsSelectImage.getHeight());
			g.drawImage(game.showCoteImage,game.coteX+35,game.coteY+107,0);
			g.setColor(GameCanvas.C_WHITE);
			// This page's scroll runs whenever lines is set, not only when an item is selected.
			if(game.messageBox.lines!=null)
			{
				g.setClip(game.coteX+35,game.coteY+107+3,game.showCoteImage.getWidth(),game.showCoteImage.getHeight()-6);
				for(int i3 = 0; i3 < game.messageBox.lines.size(); i3++)
				{
					g.drawSubstring((String)game.messageBox.lines.elementAt(i3),0,((String)game.messageBox.lines.elementAt(i3)).length(),game.coteX+35+GameCanvas.centerOffsetX(game.showCoteImage.getWidth(),game.font.substringWidth((String)game.messageBox.lines.elementAt(i3), 0,((String)game.messageBox.lines.elementAt(i3)).length())),game.coteY+107+3+3+i3*game.font.getHeight()+game.textScrollY,0);
				}
				game.textScrollY+=game.textScrollStep;	
				if(game.textScrollY<-game.messageBox.lines.size()*game.font.getHeight())
				{
					game.textScrollY=game.showCoteImage.getHeight()-6;
				}
				g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			}			
			g.setClip(game.coteX+22+30+29+47,game.coteY+185,29,18);
			g.drawImage(runKeyImage,game.coteX+22+30+29+47,game.coteY+185,0);
			g.setClip(game.coteX+22+15+29,game.coteY+185,47,18);
			g.drawImage(runKeyImage,game.coteX-203+22+15+29,game.coteY+185,0);
			g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			break;
		case 3:case 6:
			// Item grid of propsPerRow columns and four rows; cells past the item count stay empty
			// frames and items beyond 4*propsPerRow are not drawn.
			g.drawImage(game.showCoteImage,game.coteX+36,game.coteY+108,0);
			for(int i=0;i<4*game.propsPerRow;i++)
			{
				g.drawImage(game.propsCoteImage,game.coteX+36+i%game.propsPerRow*game.propsCoteImage.getWidth(),game.coteY+30+i/game.propsPerRow*game.propsCoteImage.getHeight(),0);
				if(i<game.items.size())
				{
					Unit item=(Unit)game.items.elementAt(i);
					item.draw(g,game.coteX+36+i%game.propsPerRow*game.propsCoteImage.getWidth(),game.coteY+30+i/game.propsPerRow*game.propsCoteImage.getHeight());	
				}
			}
			// The highlight uses the same cell arithmetic on selectedItemIndex, one pixel to the
			// left.
			game.drawSelectHighlight(g,game.coteX+36+game.selectedItemIndex%game.propsPerRow*game.propsCoteImage.getWidth()-1,game.coteY+30+game.selectedItemIndex/game.propsPerRow*game.propsCoteImage.getHeight(),game.propsSelectImage.getWidth()/5,game.propsSelectImage.getHeight());
			g.setColor(GameCanvas.C_WHITE);
			if(game.currentItem!=null)
			{
				g.setClip(game.coteX+36,game.coteY+108+3,game.showCoteImage.getWidth(),game.showCoteImage.getHeight()-6);
				for(int index = 0; index < game.messageBox.lines.size(); index++)
				{
					g.drawSubstring((String)game.messageBox.lines.elementAt(index),0,((String)game.messageBox.lines.elementAt(index)).length(),game.coteX+36+GameCanvas.centerOffsetX(game.showCoteImage.getWidth(),game.font.substringWidth((String)game.messageBox.lines.elementAt(index), 0,((String)game.messageBox.lines.elementAt(index)).length())),game.coteY+108+3+index*game.font.getHeight()+game.textScrollY,0);
				}
				game.textScrollY+=game.textScrollStep;	
				if(game.textScrollY<-game.messageBox.lines.size()*game.font.getHeight())
				{
					game.textScrollY=game.showCoteImage.getHeight()-6;
				}
				g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			}
			game.shopScreen.drawPanel(g,game.coteX+94,game.coteY+9,game.coteX+112,game.coteY+9+GameCanvas.centerOffsetX(game.ingotImage.getHeight(),game.num1Image.getHeight()));
			// Left clip shows runKeyImage columns 58 to 86.
			g.setClip(game.coteX+22,game.coteY+185,29,18);
			g.drawImage(runKeyImage,game.coteX+22-58,game.coteY+185,0);
			
			g.setClip(game.coteX+22+30+29+47,game.coteY+185,29,18);
			g.drawImage(runKeyImage,game.coteX+22+30+29+47,game.coteY+185,0);
			g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			// Picking a target: a name box is drawn above the selected cell, with the left half of
			// goodsNameSelect at its left end and the right half at its right end, where the image
			// is placed a full width back so the clip shows its second half; the current hero's
			// name goes on the box.
			if(menuMode==6)
			{
				g.drawImage(goodsNameCote,game.coteX+36+game.selectedItemIndex%game.propsPerRow*game.propsCoteImage.getWidth()-1+GameCanvas.centerOffsetY(game.propsCoteImage.getWidth(),goodsNameCote.getWidth()),game.coteY+30+game.selectedItemIndex/game.propsPerRow*game.propsCoteImage.getHeight()-goodsNameCote.getHeight(),0);
				g.setClip(game.coteX+36+game.selectedItemIndex%game.propsPerRow*game.propsCoteImage.getWidth()-1+GameCanvas.centerOffsetY(game.propsCoteImage.getWidth(),goodsNameCote.getWidth())+4,game.coteY+30+game.selectedItemIndex/game.propsPerRow*game.propsCoteImage.getHeight()-goodsNameCote.getHeight()+GameCanvas.centerOffsetX(goodsNameCote.getHeight(),goodsNameSelect.getHeight()),goodsNameSelect.getWidth()/2,goodsNameSelect.getHeight());
				g.drawImage(goodsNameSelect,game.coteX+36+game.selectedItemIndex%game.propsPerRow*game.propsCoteImage.getWidth()-1+GameCanvas.centerOffsetY(game.propsCoteImage.getWidth(),goodsNameCote.getWidth())+4,game.coteY+30+game.selectedItemIndex/game.propsPerRow*game.propsCoteImage.getHeight()-goodsNameCote.getHeight()+GameCanvas.centerOffsetX(goodsNameCote.getHeight(),goodsNameSelect.getHeight()),0);
				g.setClip(game.coteX+36+game.selectedItemIndex%game.propsPerRow*game.propsCoteImage.getWidth()-1+GameCanvas.centerOffsetY(game.propsCoteImage.getWidth(),goodsNameCote.getWidth())+goodsNameCote.getWidth()-4-goodsNameSelect.getWidth()/2,game.coteY+30+game.selectedItemIndex/game.propsPerRow*game.propsCoteImage.getHeight()-goodsNameCote.getHeight()+GameCanvas.centerOffsetX(goodsNameCote.getHeight(),goodsNameSelect.getHeight()),goodsNameSelect.getWidth()/2,goodsNameSelect.getHeight());
				g.drawImage(goodsNameSelect,game.coteX+36+game.selectedItemIndex%game.propsPerRow*game.propsCoteImage.getWidth()-1+GameCanvas.centerOffsetY(game.propsCoteImage.getWidth(),goodsNameCote.getWidth())+goodsNameCote.getWidth()-4-goodsNameSelect.getWidth(),game.coteY+30+game.selectedItemIndex/game.propsPerRow*game.propsCoteImage.getHeight()-goodsNameCote.getHeight()+GameCanvas.centerOffsetX(goodsNameCote.getHeight(),goodsNameSelect.getHeight()),0);
				g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
				g.drawImage(nameImages[game.heroes[heroIndex].kind-1],game.coteX+36+game.selectedItemIndex%game.propsPerRow*game.propsCoteImage.getWidth()-1+GameCanvas.centerOffsetY(game.propsCoteImage.getWidth(),goodsNameCote.getWidth())+GameCanvas.centerOffsetX(goodsNameCote.getWidth(),nameImages[game.heroes[heroIndex].kind-1].getWidth()),game.coteY+30+game.selectedItemIndex/game.propsPerRow*game.propsCoteImage.getHeight()-goodsNameCote.getHeight()+GameCanvas.centerOffsetX(goodsNameCote.getHeight(),nameImages[game.heroes[heroIndex].kind-1].getHeight()),0);
			}
			game.shopScreen.drawPopupImage(g,game.coteX+36,game.coteY+GameCanvas.centerOffsetY(30,game.buyModeImages[0].getHeight()));
			break;
		case 4:
			// Quest page: showCoteImage is drawn three times through clips to make one taller box,
			// and the hint lines laid out by confirmRunMenu are listed a font height apart.
			g.drawImage(game.showCoteImage,game.coteX+36,game.coteY+34,0);
			g.setClip(game.coteX+36,game.coteY+34+game.showCoteImage.getHeight()-4,game.showCoteImage.getWidth(),game.showCoteImage.getHeight());
			g.drawImage(game.showCoteImage,game.coteX+36,game.coteY+34+game.showCoteImage.getHeight()-4,0);
			g.setClip(game.coteX+36,game.coteY+34+game.showCoteImage.getHeight()/2+4,game.showCoteImage.getWidth(),game.showCoteImage.getHeight()-8);
			g.drawImage(game.showCoteImage,game.coteX+36,game.coteY+34+game.showCoteImage.getHeight()/2,0);
			g.setClip(game.coteX+22+30+29+47,game.coteY+185,29,18);
			g.drawImage(runKeyImage,game.coteX+22+30+29+47,game.coteY+185,0);
			g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			g.setColor(GameCanvas.C_WHITE);
			if(game.messageBox.lines !=null)
			{
				if(game.messageBox.lines.size()!=0)
				{
					for(int group = 0; group < game.messageBox.lines.size(); group++)
					{
						g.drawSubstring((String)game.messageBox.lines.elementAt(group),0,((String)game.messageBox.lines.elementAt(group)).length(),game.coteX+36+5,game.coteY+34+group*game.font.getHeight()+5,0);
					}				
				}
			}
			break;
		case 5:
			// switchImage holds two states side by side: non-zero musicSetting shows the left
			// half, zero shifts the image to show the right half. The pointer moves 26 pixels per
			// systemCursor step and the left clip shows key columns 87 to 115.
			g.drawImage(systemImage,game.coteX+44,game.coteY+23,0);
			g.setClip(game.coteX+44+82,game.coteY+23+56,switchImage.getWidth()/2,switchImage.getHeight());
			if(game.musicSetting!=0)
			{
				g.drawImage(switchImage,game.coteX+44+82,game.coteY+23+56,0);
			}
			else
			{
				g.drawImage(switchImage,game.coteX+44+82-switchImage.getWidth()/2,game.coteY+23+56,0);
			}
			g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			g.drawImage(game.pointerImage,game.coteX+44+6,game.coteY+23+6+systemCursor*26,0);
			g.setClip(game.coteX+22,game.coteY+185,29,18);
			g.drawImage(runKeyImage,game.coteX+22-87,game.coteY+185,0);
			g.setClip(game.coteX+22+30+29+47,game.coteY+185,29,18);
			g.drawImage(runKeyImage,game.coteX+22+30+29+47,game.coteY+185,0);
			g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			break;
		case 7:
			{
				// Same slot boxes as title state 6, placed relative to coteX/coteY and outlined at
				// saveSlotCursor.
				for(byte d=0;d<3;d++)
				{
					g.setColor(GameCanvas.C_BLACK);
					g.fillRect(game.coteX+36,game.coteY+28+d*51,136,44);
					g.setColor(GameCanvas.C_WHITE);
					if(slotTable[d*6]==0)
					{
						g.drawSubstring(GameData.NO_SAVE_LABEL, 0,2,game.coteX+36+GameCanvas.centerOffsetX(136,game.font.stringWidth(GameData.NO_SAVE_LABEL)),game.coteY+28+d*51+GameCanvas.centerOffsetX(44,game.font.getHeight()),0);
					}
					else
					{
						String sv=GameData.SAVE_LABEL+(d+1);
						g.drawSubstring(sv, 0,sv.length(),game.coteX+36+GameCanvas.centerOffsetX(136,game.font.stringWidth(sv)),game.coteY+28+d*51+GameCanvas.centerOffsetX(44,game.font.getHeight()),0);
					}
				}				
				g.setColor(GameCanvas.C_WHITE);
				g.drawRect(game.coteX+36,game.coteY+28+saveSlotCursor*51,136,44);
				switch(saveNoteState)
				{
				case 0:
					break;
				case 1:
					g.drawSubstring(GameData.STORING_LABEL, 0,GameData.STORING_LABEL.length(),game.coteX+36,game.coteY+28-game.font.getHeight(),0);
					break;
				case 2:
					g.drawSubstring(GameData.STORE_SUCCESS_LABEL, 0,GameData.STORE_SUCCESS_LABEL.length(),game.coteX+36,game.coteY+28-game.font.getHeight(),0);
					break;
				}
				// While a note shows, delayCounter counts up to 100, and when it reaches 15 the
				// note turns into the success label.
				if(saveNoteState!=0)
				{
					if(delayCounter<100)
					{
						delayCounter++;
					}
					if(delayCounter==15)
					{
						saveNoteState=2;
					}				
				}				
			}
			break;					
		}
	}
	/**
	 * The background is the last of actionMenuImages; row r uses frame r of actionIconImage (four
	 * frames stacked vertically) and actionMenuImages[r] as its label, rows 19 pixels apart.
	 */
	public final void drawActionMenu(Graphics g)
	{
		g.drawImage(actionMenuImages[actionMenuImages.length-1],actionMenuX,actionMenuY,0);
		for(byte row=0;row<game.battleMenuSize;row++)
		{
			g.setClip(actionMenuX+15+1,actionMenuY+15+row*19,actionIconImage.getWidth(),actionIconImage.getHeight()/4);
			g.drawImage(actionIconImage,actionMenuX+15+1,actionMenuY+15+row*19-row*actionIconImage.getHeight()/4,0);
			g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
			g.drawImage(runNameCote,actionMenuX+15+actionIconImage.getWidth()+2,actionMenuY+15+row*19,0);
			g.drawImage(actionMenuImages[row],actionMenuX+15+actionIconImage.getWidth()+2+GameCanvas.centerOffsetX(runNameCote.getWidth(),actionMenuImages[row].getWidth()),actionMenuY+15+row*19+GameCanvas.centerOffsetX(runNameCote.getHeight(),actionMenuImages[row].getHeight()),0);
		}
		// The highlight follows game.battleMenuIndex at the same 19-pixel pitch.
		game.drawSelectHighlight(g,actionMenuX+15+1,actionMenuY+15+game.battleMenuIndex*19,game.propsSelectImage.getWidth()/5,game.propsSelectImage.getHeight());
	}
	/**
	 * Lists the active hero's four skills 21 pixels apart, leaving empty ones blank; picture and
	 * name share index (kind-1)*4+skill, so kind 3 skill 2 reads index 10.
	 */
	public final void drawActionSkill(Graphics g)
	{
		g.drawImage(actionMenu5Image,actionMenuX,actionMenuY,0);
		for(byte skill=0;skill<4;skill++)
		{
			if(game.heroes[game.activeHeroIndex].skillIds[skill]!=80)
			{
				g.drawImage(runNameCote,actionMenuX+33,actionMenuY+15+skill*21,0);
				g.drawImage(skillImages[(game.heroes[game.activeHeroIndex].kind-1)*4+skill],actionMenuX+15,actionMenuY+15+skill*21,0);
				g.drawImage(skillNames[(game.heroes[game.activeHeroIndex].kind-1)*4+skill],actionMenuX+33+GameCanvas.centerOffsetX(runNameCote.getWidth(),skillNames[(game.heroes[game.activeHeroIndex].kind-1)*4+skill].getWidth()),actionMenuY+15+skill*21+GameCanvas.centerOffsetX(runNameCote.getHeight(),skillNames[(game.heroes[game.activeHeroIndex].kind-1)*4+skill].getHeight()),0);
			}	
		}
		// The highlight follows selectedSlot even when that skill row is empty.
		game.drawSelectHighlight(g,actionMenuX+15,actionMenuY+15+game.selectedSlot*21,game.propsSelectImage.getWidth()/5,game.propsSelectImage.getHeight());					
	}
	/**
	 * The first two pictures sit at fixed musicCoords pairs; the third moves 36 pixels per
	 * soundOption, so option 1 puts it at x 175, y 162.
	 */
	public final void drawMusic(Graphics g)
	{
		g.setColor(GameCanvas.C_WHITE);
		g.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
		for(int i=0;i<3;i++)
		{
			if(i==2)
			{
				g.drawImage(musicImages[2], musicCoords[4]+game.soundOption*36, musicCoords[5], 0);	
			}
			else
			{
				g.drawImage(musicImages[i], musicCoords[i*2], musicCoords[i*2+1], 0);	
			}
		}		
	}
	/**
	 * The bar's clip width grows with stepCounter: a 100-pixel loadImage2 at step 3 of 10 gives 30
	 * pixels, multiplied before dividing. A negative stepCounter, such as the -5 set when a save
	 * is loaded, skips the bar.
	 */
	public final void drawLoading(Graphics g)
	{
		g.setColor(GameCanvas.C_WHITE);
		g.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
		g.drawImage(loadImage1, GameCanvas.centerOffsetX(GameCanvas.screenWidth,loadImage1.getWidth()), GameCanvas.centerOffsetX(GameCanvas.screenHeight,loadImage1.getHeight()), 0);
		if(game.stepCounter>=0)
		{
			g.setClip(GameCanvas.centerOffsetX(GameCanvas.screenWidth,loadImage1.getWidth())+53, GameCanvas.centerOffsetX(GameCanvas.screenHeight,loadImage1.getHeight())+10, (loadImage2.getWidth()*game.stepCounter/GameCanvas.loadSteps), loadImage2.getHeight());
			g.drawImage(loadImage2, GameCanvas.centerOffsetX(GameCanvas.screenWidth,loadImage1.getWidth())+53, GameCanvas.centerOffsetX(GameCanvas.screenHeight,loadImage1.getHeight())+10, 0);	
		}		
		g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
	}
	/**
	 * Does nothing until the menu opens. In state 6 it steps subMenuIndex back through the three
	 * slots with wrap; otherwise menuState wraps over 0 to 5, so 0 becomes 5, and menuKeyHeld is
	 * set for the fuzzy overlay.
	 */
	public final void moveMenuUp()
	{
		if(this.menuOpen)
		{
			if(menuState==6)
			{
				this.subMenuIndex--;
				if(this.subMenuIndex<0)
				{
					this.subMenuIndex=(byte) (this.subMenuCount-1);
				}
			}
			else
			{
				this.menuState--;
				if(this.menuState<0)
				{
					this.menuState=(byte) (this.menuStateCount-1);
				}
				menuKeyHeld=true;
			}
			System.out.println("menuState: "+this.menuState);
			
		}	
		
	}
	/**
	 * Runs the same steps as moveMenuUp.
	 */
	public final void moveMenuUpWrap()
	{
		if(this.menuOpen)
		{
			if(menuState==6)
			{
				this.subMenuIndex--;
				if(this.subMenuIndex<0)
				{
					this.subMenuIndex=(byte) (this.subMenuCount-1);
				}
			}
			else
			{
				this.menuState--;
				if(this.menuState<0)
				{
					this.menuState=(byte) (this.menuStateCount-1);
				}
				menuKeyHeld=true;
			}
			System.out.println("menuState: "+this.menuState);
		}				
	}
	/**
	 * The first confirm only opens the menu; later ones act on menuState.
	 */
	public final void confirmMenuSelection()
	{					
		if(!this.menuOpen)
		{
			this.menuOpen=true;
		}
		else
		{
			switch(this.menuState)
			{
			case 0:
				// Frees the title images, starts the story scroll one font height above the screen
				// bottom and lays out the story text; previousState is taken before mode becomes
				// 43.
				unloadMenuImages();
				GameData.storyScrollY = GameCanvas.screenHeight-game.font.getHeight();
				game.messageBox.layout(GameData.storyText,game.font,0,0,0,0,100,GameCanvas.screenWidth/game.font.stringWidth("\u795e"));
				this.previousState=game.mode;
				game.mode=43;			
				break;
			case 1:
				// SaveManager index 3 holds the slot table, the index confirmRunMenu saves it
				// under; when hasExtendedSave is false slotTable keeps its current values.
				SaveManager saveLoader= new SaveManager(game,3);
				if(saveLoader.hasExtendedSave())
				{
					saveLoader.loadSlotTable();
				}
				for(int th=0;th<slotTable.length;th++)
				{
					System.out.println("time"+th+": "+slotTable[th]);				
				}
				// Shows the slot list; moveMenuUp/Down now move subMenuIndex and backToMainMenu
				// leaves it.
				this.menuState=6;
				break;
			case 2:
				// Toggles music between 0 and 50; turning it on plays track 0.
				if(game.musicSetting==0)
				{
					game.musicSetting= 50;
					game.playMusic(0);
					game.startMusic(true);
				}
				else if(game.musicSetting!=0)
				{
					game.musicSetting=0;
					game.stopMusic();
				}
				break;
			case 3:
				// openHelpList records previousState from the current mode before mode becomes 42;
				// about works the same.
				openHelpList();
				game.mode=42;
				break;
			case 4:
				openAboutList();
				game.mode=42;	
				break;
			case 5:
				game.midlet.showMoreGames();
				break;		
			case 6:
				// Loads the chosen slot only when it holds a save: title images are freed, level
				// data loads before loadGame, then a new ShopScreen and BattleController are built
				// for the canvas. stepCounter -5 keeps drawLoading's bar hidden while negative.
				SaveManager saveChecker= new SaveManager(game,subMenuIndex);
				if(saveChecker.hasExtendedSave())
				{
					unloadMenuImages();
					game.loadLevelData();
					saveChecker.loadGame(1);
					game.loadingSavedGame=true;
					game.shopScreen= new ShopScreen(game);
					game.battleController= new BattleController(game);
					game.stepCounter =-5;
					game.mode=5;
				}
				break;
			}		
		}
	}
	/**
	 * Mirror of moveMenuUp: entry 5 wraps to 0 and slot 2 wraps to 0.
	 */
	public final void moveMenuDown()
	{
		if(this.menuOpen)
		{
			if(menuState==6)
			{
				this.subMenuIndex++;
				if(this.subMenuIndex>=subMenuCount)
				{
					this.subMenuIndex=0;
				}
			}
			else
			{
				this.menuState++;
				if(this.menuState>=menuStateCount)
				{
					this.menuState=0;
				}
				menuKeyHeld=true;
			}
			System.out.println("menuState: "+this.menuState);
		}				
	}	
	/**
	 * Runs the same steps as moveMenuDown.
	 */
	public final void moveMenuDownWrap()
	{
		if(this.menuOpen)
		{
			if(menuState==6) 
			{
				this.subMenuIndex++;
				if(this.subMenuIndex>=subMenuCount)
				{
					this.subMenuIndex=0;
				}
			}
			else
			{
				this.menuState++;
				if(this.menuState>=menuStateCount)
				{
					this.menuState=0;
				}
				menuKeyHeld=true;
			}
			System.out.println("menuState: "+this.menuState);
		}					
	}
	/**
	 * Leaves the slot list back to entry 0; in other states it has no effect.
	 */
	public final void backToMainMenu()
	{
		if(menuState==6)
		{
			menuState=0;
		}
	}
	/**
	 * Does nothing while a save note shows. With no page open it moves menuIndex with wrap over
	 * the pages; on a page it moves that page's cursor.
	 */
	public final void moveUp()
	{
		if(saveNoteState==0)
		{
			if(this.pageOpen)
			{
				switch(this.menuMode)
				{
				case 0:
					
					break;
				case 1:
					// Moves up a row only when one exists: cursor 3 goes to 1 and cursor 1 stays;
					// info text reloads either way.
					if(this.armCursor-2>=0)
					{
						this.armCursor-=2;
					}	
					game.loadInfoText(3);
					break;
				case 2:
					if(this.skillCursor-2>=0)
					{
						this.skillCursor-=2;
					}	
					game.loadInfoText(4);
					break;
				case 3:
					// Moves up a row only when the index stays at or above 0, with no wrap; info
					// text reloads only on a move.
					if(game.selectedItemIndex-game.propsPerRow>=0)
					{
						game.selectedItemIndex-=game.propsPerRow;
						game.loadInfoText(2);
						System.out.println("buySuffix: "+game.selectedItemIndex);
					}
					break;
				case 4:
					
					break;
				case 5:
					// Wraps from entry 0 to the last of six.
					this.systemCursor--;
					if(systemCursor<0)
					{
						this.systemCursor=(byte) (systemCount-1);
					}	
					break;
				case 7:
					this.saveSlotCursor--;
					if(this.saveSlotCursor<0)
					{
						this.saveSlotCursor=(byte) (this.saveSlotCount-1);
					}	
					break;
				}
				
			}
			else
			{
				this.menuIndex--;
				if(menuIndex<0)
				{
					this.menuIndex=(byte) (this.menuSize-1);
				}
			}
		}
	}
	/**
	 * Arm and skill cursors wrap from 0 to 3; the item selection stops at 0.
	 */
	public final void moveLeft()
	{
		if(saveNoteState==0)
		{
			if(this.pageOpen)
			{
				switch(this.menuMode)
				{
				case 0:
					
					break;
				case 1:
					this.armCursor--;
					if(this.armCursor<0)
					{
						this.armCursor=(byte) (this.armCount-1);
					}	
					game.loadInfoText(3);
					break;
				case 2:
					this.skillCursor--;
					if(this.skillCursor<0)
					{
						this.skillCursor=(byte) (this.skillCount-1);
					}
					game.loadInfoText(4);
					break;
				case 3:
					if(game.selectedItemIndex>0)
					{
						game.selectedItemIndex--;
						game.loadInfoText(2);
						System.out.println("buySuffix: "+game.selectedItemIndex);
					}
					break;
				case 4:
					
					break;
				case 5:
					
					break;
				case 6:
					// With stageId 10, heroIndex 2 steps to 1 and on to 0, and 0 steps to -1 and
					// on to 2.
					this.heroIndex--;
					// in these stages the second hero slot is skipped
					if(game.stageId>2 && game.stageId<=21)
					{
						if(heroIndex==1)
						{
							heroIndex=0;
						}
						else if(heroIndex<0)
						{
							heroIndex=2;
						}		
					}
					else if(heroIndex<0)
					{
						heroIndex=2;
					}
					break;
				}				
			}
						
		}
		
	}
	/**
	 * k is the key code, read only by the arm page. With no page open it opens page menuIndex and
	 * prepares its text; on a page it acts by menuMode. Does nothing while a save note shows.
	 */
	public final void confirmRunMenu(int k)
	{
		if(saveNoteState==0)
		{
			if(this.pageOpen)
			{
				switch(this.menuMode)
				{
				case 0:
					// Stats page: confirm shows the next hero.
					advanceHeroIndex();
					break;
				case 1:
					// Key 5, by code or as value 5, switches hero; other keys unequip the cursor
					// slot when it holds an item, unless the item list has reached maxItems, which
					// sets popupState 2 instead.
					if((k==GameCanvas.KEY_NUM5) || (k==5))
					{
						advanceHeroIndex();
					}
					else
					{
						if(game.heroes[heroIndex].slots[armCursor]!=null)
						{	
							if(game.items.size()>=game.maxItems)
							{
								game.shopScreen.popupState=2;
							}
							else
							{
								game.battleController.unequipItem(game.heroes[heroIndex], armCursor);
							}
						}						
					}
					game.loadInfoText(3);
					break;
				case 2:
					advanceHeroIndex();
					game.loadInfoText(4);
					break;
				case 3:
					if(game.items!=null)
					{
						if(game.items.size()!=0)
						{
							if(game.selectedItemIndex<game.items.size())
							{
								// Acts on game.currentItem: type ids 9 to 13 set popupState 6,
								// type 6 is applied straight to heroes[0], and any other type
								// switches to menuMode 6 so a hero can be picked.
								if((game.currentItem.typeId==12 || game.currentItem.typeId==13 || game.currentItem.typeId==9 || game.currentItem.typeId==11 || game.currentItem.typeId==10))		
								{
									if(this.menuMode==3)
									{
										game.shopScreen.popupState=6;
									}
								}
								else if(game.currentItem.typeId==6)
								{
									game.battleController.applyItem(game.heroes[0]);
									game.loadInfoText(2);
								}										
								else
								{
									this.menuMode=6;
								}
							}
						}
					}
					break;
				case 4:
					
					break;
				case 5:
					switch(systemCursor)
					{
					case 0:
						// First system entry returns to the game.
						game.mode=GameCanvas.GAME_RUN;
						break;
					case 1:
						// Opens the save slot list with its cursor on slot 0.
						saveSlotCursor=0;
						menuMode=7;
						break;
					case 2:
						if(game.musicSetting==0)
						{
							game.musicSetting=50;
							// Turning music on plays track 2 on maps 1, 2, 6 to 10 and 19, track 1
							// elsewhere.
							switch (game.mapId)
							{
							case 1: case 2: case 6: case 7: case 8: case 9: case 10: case 19:
								game.playMusic(2);				
								break;
							default:
								game.playMusic(1);			
								break;
							}
							game.startMusic(true);
						}
						else if(game.musicSetting!=0)
						{
							game.musicSetting=0;
							game.stopMusic();
						}
						break;
					case 3:
						openHelpList();
						game.mode=42;
						break;
					case 4:
						openAboutList();
						game.mode=42;
						break;
					case 5:						
						// Back to the title: releases canvas data, drops heroes and items, reloads
						// the title images, which also closes the title menu at entry 0, then sets
						// mode 3.
						game.release();
						game.heroes= null;
						game.items= null;
						System.gc();
						loadMenuImages();
						game.mode=3;
						break;
					}
					break;
				case 6:
					// Applies the item to the picked hero and returns to page menuIndex, which is
					// the item page when mode 6 was entered from it.
					game.battleController.applyItem(game.heroes[heroIndex]);
					game.loadInfoText(2);
					menuMode=menuIndex;
					break;
				case 7:
					{
						// Marks the slot used in slotTable and saves the table under index 3
						// before saving the game to the slot's own SaveManager, so the slot then
						// shows its save label.
						slotTable[saveSlotCursor*6]= 10;
						new SaveManager(game,3).saveSlotTable();
						new SaveManager(game,saveSlotCursor).saveGame();				
					}
					for(int go=0;go<slotTable.length;go++)
					{
						System.out.println("time"+go+": "+slotTable[go]);						
					}					
					break;
				}
			}
			else
			{
				this.pageOpen=true;
				// A page opens on the same index as its name in the list.
				this.menuMode=this.menuIndex;
				switch(this.menuMode)
				{
				case 1:
					game.loadInfoText(3);
					break;
				case 2:
					game.loadInfoText(4);
					break;
				case 3:
					if(game.items!=null)
					{
						if(game.items.size()!=0)
						{
							game.loadInfoText(2);
						}
					}					
					break;
				case 4:
					// lines is cleared before the hint is laid out. The hint index comes from
					// stageId bands: under 2 gives 0, under 16 gives 1, and so on up to under 52
					// giving 7; stageId 20 gives 2, and 52 or more keeps 0.
					game.messageBox.lines=null;
					int s=0;
					if(game.stageId<2)
					{
						s=0;
					}
					else if(game.stageId<16)
					{
						s=1;
					}
					else if(game.stageId<25)
					{
						s=2;
					}
					else if(game.stageId<28)
					{
						s=3;
					}
					else if(game.stageId<31)
					{
						s=4;
					}
					else if(game.stageId<35)
					{
						s=5;
					}
					else if(game.stageId<41)
					{
						s=6;
					}
					else if(game.stageId<52)
					{
						s=7;
					}
					game.messageBox.layout(GameData.questHints[s], game.font, 0, 0, 0, 0, 8, 6);
					break;
				}
			}
		}
		
	}
	/**
	 * Arm and skill cursors wrap from 3 to 0; the item selection stops at the last item; the hero
	 * pick skips slot 1 in stages 3 to 21.
	 */
	public final void moveRight()
	{
		if(saveNoteState==0)
		{
			if(this.pageOpen)
			{
				switch(this.menuMode)
				{
				case 0:
					
					break;
				case 1:
					this.armCursor++;
					if(this.armCursor>this.armCount-1)
					{
						this.armCursor=0;
					}
					game.loadInfoText(3);
					break;
				case 2:
					this.skillCursor++;
					if(this.skillCursor>this.skillCount-1)
					{
						this.skillCursor=0;
					}	
					game.loadInfoText(4);
					break;
				case 3:
					if(game.selectedItemIndex<game.items.size()-1)
					{				
						game.selectedItemIndex++;
						game.loadInfoText(2);
						System.out.println("buySuffix: "+game.selectedItemIndex);
					}				
					break;
				case 4:
					break;
				case 5:					
					break;
				case 6:
					// With stageId 10, heroIndex 0 steps to 1 and on to 2, and 2 steps to 3 and
					// back to 0.
					this.heroIndex++;
					if(game.stageId>2 && game.stageId<=21)
					{
						if(heroIndex==1)
						{
							heroIndex=2;
						}
						else if(heroIndex>=3)
						{
							heroIndex=0;
						}		
					}
					else if(heroIndex>=3)
					{
						heroIndex=0;
					}
					break;
				}
				
			}
						
		}
	}
	/**
	 * Moves down a row only when the target is within the count: armCursor 1 goes to 3, and 2
	 * stays because 4 is past the last cell.
	 */
	public final void moveDown()
	{
		if(saveNoteState==0)
		{
			if(this.pageOpen)
			{
				switch(this.menuMode)
				{
				case 0:
					
					break;
				case 1:
					if(this.armCursor+2<=(this.armCount-1))
					{
						this.armCursor+=2;
					}	
					game.loadInfoText(3);
					break;
				case 2:
					if(this.skillCursor+2<=(this.skillCount-1))
					{
						this.skillCursor+=2;
					}	
					game.loadInfoText(4);
					break;
				case 3:
					// Only moves when an item exists one row below: with 5 items and propsPerRow
					// 4, index 0 goes to 4 but index 1 stays.
					if(game.selectedItemIndex+game.propsPerRow<=game.items.size()-1)
					{
						game.selectedItemIndex+=game.propsPerRow;
						game.loadInfoText(2);
						System.out.println("buySuffix: "+game.selectedItemIndex);
					}
					break;
				case 4:
					
					break;
				// Wraps from the last of six entries to 0.
				case 5:
					this.systemCursor++;
					if(systemCursor>=this.systemCount)
					{
						this.systemCursor=0;
					}
					break;
				case 7:
					this.saveSlotCursor++;
					if(saveSlotCursor>=this.saveSlotCount)
					{
						this.saveSlotCursor=0;
					}	
					break;
				}				
			}
			else
			{
				this.menuIndex++;
				if(menuIndex>(this.menuSize-1))
				{
					this.menuIndex=0;
				}
			}
		}
		
		
	}
	/**
	 * From hero picking (mode 6) returns to page menuIndex; from any other page, the save list
	 * included, closes the page; with none open, returns to GAME_RUN. Does nothing while a save
	 * note shows.
	 */
	public final void cancelMenu()
	{
		if(saveNoteState==0)
		{
			if(this.pageOpen)
			{
				if(this.menuMode==6)
				{
					this.menuMode=this.menuIndex;
				}
				else
				{
					this.pageOpen=false;
				}
			}
			else
			{
				game.mode=GameCanvas.GAME_RUN;			
			}		
		}
	}
	/**
	 * Pages are numbered from 1; page 1 wraps to pageCount, and showPage is then called with the
	 * new page.
	 */
	public final void previousListPage()
	{
		if(listPanel.currentPage>1)
		{
			listPanel.currentPage--;
		}
		else
		{
			listPanel.currentPage=listPanel.pageCount;
		}
		listPanel.showPage(listPanel.currentPage);				
	}
	/**
	 * The last page wraps to 1.
	 */
	public final void nextListPage()
	{
		if(listPanel.currentPage<listPanel.pageCount)
		{
			listPanel.currentPage++;
		}
		else
		{
			listPanel.currentPage=1;
		}
		listPanel.showPage(listPanel.currentPage);			 
	}
	/**
	 * Restores mode 3 or 37 when the list was opened from one of them; from any other mode
	 * game.mode is left as it is.
	 */
	public final void closeList()
	{
		listPanel=null;
		System.gc();
		if(this.previousState==3)
		{
			game.mode=3;		
		}
		else if(this.previousState==37)
		{
			game.mode=37;	
		}		
	}	
	/**
	 * Steps heroIndex forward, wrapping past 2 to 0 and skipping 1 in stages 3 to 21, then repeats
	 * while the hero there is not visible; with stageId 10 and every hero visible, 0 gives 2.
	 */
	private void advanceHeroIndex() 
	{
		this.heroIndex++;
		if(game.stageId>2 && game.stageId<=21)
		{
			if(heroIndex==1)
			{
				heroIndex=2;
			}
			else if(heroIndex>2)
			{
				heroIndex=0;
			}		
		}
		else if(heroIndex>2)
		{
			heroIndex=0;
		}
		// skip heroes that are not in the party
		if(!game.heroes[heroIndex].visible)
		{
			advanceHeroIndex();
		}
	}
}
