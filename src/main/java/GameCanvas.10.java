import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable 
{
	public boolean paused = false;
	public MidiPlayer clock;
	public GameMenu controller; 
	public ShopScreen dialogBox;
	public Image backImage=null;
	public Image bannerImage=null;
	public Vector items=null;
	public short mode = 0;
	public Creature[] heroes;
	public int maxItems=32;
	public void addItem(Unit item)
	{
		if(items.size()==0)
		{
			items.addElement(item);
			dialogBox.popupState = 1;
			
		}
		// tiers 1, 10 and 11 stack up to 9 per slot
		else if((item.tier == 1)||(item.tier == 10)||(item.tier == 11))
		{
			int i=0;
			for(i=0;i<items.size();i++)
			{
				
				if(((Unit)items.elementAt(i)).typeId == item.typeId && ((Unit)items.elementAt(i)).quantity<9)
				{
					((Unit)items.elementAt(i)).quantity++;
					dialogBox.popupState = 1;
					break;
				}
				if(i==items.size()-1)
				{
					if(items.size()<maxItems)
					{
						items.addElement(item);
						dialogBox.popupState = 1;
					}
					else
					{
						dialogBox.popupState = 2;
					}
					break;
				}
				
			}
		}
		else if(items.size()<maxItems)
		{
			items.addElement(item);
			dialogBox.popupState = 1;
		}
		else
		{
			dialogBox.popupState = 2;
		}
	}
	
	public final void keyReleased(int keyCode)
	{
		if(controller!=null)
			controller.menuDirty = false;
		// small values are the magnitudes of the device's negative direction and fire key codes
		switch (Math.abs(keyCode))
		{
			case 1:
			case KEY_NUM2:
			case 2:
			case KEY_NUM8:
			case 3:
			case KEY_NUM4:
			case 4:
			case KEY_NUM6:
				if(mode == CTR_FIGHT)
				{
					heroes[0].flipAction();
				}
				return;
			case 5:
			case 6:
			case KEY_NUM5:
				if(dialogBox!=null)
				{
					dialogBox.clearPopup();
					return;
				}
				break;
			default:
				break;
		}
	}
	public final void setPaused(boolean bool)
	{
		clock.play(bool);
	}



public static final short CTR_FIGHT = 6;

public final void refresh(){

	clock.stop();
}

public final String[] musicFiles = 
{
	"menu.mid",
	"city.mid",
	"map.mid",
	"action.mid",
	"actionwin.mid",
	"over.mid",
	"gamewin.mid"
};
public final void playMusic(int music)
{
	refresh();
	clock.load(musicFiles[music]);
}
}
