import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

   
   public boolean paused = false;
   public int[] slots = new int[25];
   public Image backgroundImage;
   public Image frameImage;
   public Image frameImage2;
   public Image backImage;
   public Image imgHud;
   public Image cursorImage;
   public Image arrowImage2;
   public Image bannerImage;
   public Image[] digitImages;
   public Image imgShadow;
   public Image cursorImage2;
   public Image cursorImage3;
   public Image boxImage;
   public Image imgHpBar;
   public Image backgroundImage2;
   public Image[] chestImages;
   public Image boxImage2;
   public Image[] decorImages;
   public Image arrowImage3;
   public Image bannerImage2;
   public Image arrowImage;
   public Image[] charIcons;
   public Image gaugeImage;
   public Image[] gaugeParts;
   public Image animSheet;
   public Image gameOverImage;
   public short mode;
   public int selectedSlot;
   public int stageId;
   public int[] activeUnits;
   public int cameraMode;
   public int chapter = 1;
   public int fadeOffset;
   public int battleTimer;
   public int activeItemCount;
   public int defensePower;
   public int aliveFoes;
   public int activeHeroIndex;
   public int actingMonster;
   public int activeTargetIndex;
   public int activeTargetEnemyIndex;
   public int colCount = 4;
   public int attackType;
   public int attackMode;
   public int[] actionValues = new int[3];
   public int effectOffsetY;
   public int actionCount;
   public int expGain;
   public int[] heroQueue;
   public int leaderIndex;
   public boolean canAct = true;
   private boolean isPrepared = false;
   public ResourcePack animationLoader;
   public BinaryDataReader aniFile;
   public AnimationPlayer[] enemySprites;
   public BinaryDataReader battleMenu;
   public AnimationPlayer[] effects;
   public AnimationPlayer aimEffect;
   public AnimationPlayer effect1;
   public AnimationPlayer bodySprite;
   public AnimationPlayer effect3;
   public AnimationPlayer effect4;
   public AnimationPlayer effect5;
   public AnimationPlayer effect6;
   public AnimationPlayer effect7;
   public AnimationPlayer boltSprite;
   public AnimationPlayer coilSprite;
   public AnimationPlayer effect10;
   public AnimationPlayer effect11;
   public AnimationPlayer effect12;
   public AnimationPlayer effect13;
   public AnimationPlayer clawSprite;
   public AnimationPlayer beamSprite;
   public AnimationPlayer attackAnim;
   public AnimationPlayer effect16;
   public AnimationPlayer effect17;
   public AnimationPlayer chainSprite;
   public AnimationPlayer anchorSprite;
   public GameMenu controller;
   public Creature[] heroes;
   public Actor[] characters;
   private static KeyedCache gameResources;

   // Loads the battle one step per call; fadeOffset holds the current step.
   private void loadStage(boolean isPrepared, int[] ogreTypes) {
      ++this.fadeOffset;

      try {
         switch(this.fadeOffset) {
         case 5:
            loadBattleData();
            break;
         case 6:
            this.isPrepared = isPrepared;
            this.heroQueue = null;
            this.battleTimer = 0;
            this.expGain = 0;
            this.actionCount = 0;
            this.leaderIndex = 0;
         case 4:
         case 9:
         case 10:
         default:
            break;
         case 7:
            this.animationLoader = new ResourcePack('f', 60);
            break;
         case 8:
            this.aliveFoes = 0;
            this.enemySprites = new AnimationPlayer[3];

            for(int hero = 0; hero < 3; ++hero) {
               if (this.heroes[hero].visible) {
                  this.aliveFoes = hero + 1;
                  if (this.heroes[hero].health == 0) {
                     this.heroes[hero].health = 1;
                  }

                  this.heroes[hero].bonus = 0;
                  this.heroes[hero].action = 8;
                  this.heroes[hero].active = true;
                  this.heroes[hero].resetHome();
                  this.heroes[hero].resetCounters();
                  this.aniFile = new BinaryDataReader();
                  this.aniFile.load(this.animationLoader.openStream(new StringBuffer("hero_action_" + (hero + 1) + ".ani").toString()));
                  Image[] heroImages = new Image[this.aniFile.nameCount];

                  for(int frame = 0; frame < this.aniFile.nameCount; ++frame) {
                     heroImages[frame] = Image.createImage(new StringBuffer("/action/" + this.aniFile.names[frame]).toString());
                  }

                  this.enemySprites[hero] = new AnimationPlayer(this.aniFile, heroImages);
                  this.heroes[hero].updateAnimByHealth();
                  this.aniFile = null;
                  System.gc();
               }
            }
            break;
         case 11:
            this.defensePower = this.activeItemCount;
            this.characters = new Actor[this.activeItemCount];
            this.effects = new AnimationPlayer[this.activeItemCount];

            for(int slot = 0; slot < this.activeItemCount; ++slot) {
               int ogreType;
               if (isPrepared) {
                  if (this.stageId < 38) {
                     ogreType = GameData.unusedIntListU[randomUpTo(GameData.unusedIntListU.length) - 1];
                  } else {
                     ogreType = GameData.unusedIntListV[randomUpTo(GameData.unusedIntListV.length) - 1];
                  }
               } else {
                  ogreType = ogreTypes[slot];
               }

               this.characters[slot] = new Actor(this, ogreType, GameData.unusedIntListS[ogreType - 1], GameData.unusedIntListT[slot], GameData.unusedStatTableM[ogreType - 1], slot);
               this.expGain += this.characters[slot].luckBonus;
               this.actionCount += this.characters[slot].intelligence;
               if (this.characters[slot].kind != 15) {
                  this.battleMenu = new BinaryDataReader();
                  this.battleMenu.load(this.animationLoader.openStream(new StringBuffer("ogre_action_" + ogreType + ".ani").toString()));
                  Image[] ogreImages = new Image[this.battleMenu.nameCount];

                  for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
                     ogreImages[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
                  }

                  this.effects[slot] = new AnimationPlayer(this.battleMenu, ogreImages);
                  this.battleMenu = null;
                  System.gc();
               } else {
                  this.imgHpBar = Image.createImage("/action/yezhu.png");
               }

               this.characters[slot].setFrame(1);
               System.out.println(new StringBuffer("i: " + slot + "   type: " + this.characters[slot].kind + "   x: " + this.characters[slot].x + "   y: " + this.characters[slot].y + "   ogreAttack: " + this.characters[slot].strength + "   ogreLifeS: " + this.characters[slot].speed + "   ogreLife: " + this.characters[slot].wisdomStat + "   ogreCelerity: " + this.characters[slot].dexterity + "   ogreExperience: " + this.characters[slot].luckBonus + "   ogreMoney: " + this.characters[slot].intelligence).toString());
            }
            break;
         case 12:
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("chuxue.ani"));
            Image[] aimImages = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               aimImages[frame] = Image.createImage(new StringBuffer("/map/" + this.battleMenu.names[frame]).toString());
            }

            this.aimEffect = new AnimationPlayer(this.battleMenu, aimImages);
            this.aimEffect.setAnimation(0, 0);
            this.battleMenu = null;
            System.gc();
            break;
         case 13:
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("zhiliao.ani"));
            Image[] attackImages = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               attackImages[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.attackAnim = new AnimationPlayer(this.battleMenu, attackImages);
            this.battleMenu = null;
            System.gc();
            break;
         case 14:
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_1_0_1.ani"));
            Image[] effect1Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect1Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect1 = new AnimationPlayer(this.battleMenu, effect1Images);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_1_1_1.ani"));
            Image[] bodyImages = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               bodyImages[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.bodySprite = new AnimationPlayer(this.battleMenu, bodyImages);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_1_2_1.ani"));
            Image[] effect3Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect3Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect3 = new AnimationPlayer(this.battleMenu, effect3Images);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_1_3_1.ani"));
            Image[] effect4Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect4Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect4 = new AnimationPlayer(this.battleMenu, effect4Images);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_1_4_1.ani"));
            Image[] effect5Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect5Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect5 = new AnimationPlayer(this.battleMenu, effect5Images);
            this.battleMenu = null;
            System.gc();
            break;
         case 15:
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_2_0_1.ani"));
            Image[] effect6Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect6Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect6 = new AnimationPlayer(this.battleMenu, effect6Images);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_2_1_1.ani"));
            Image[] effect7Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect7Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect7 = new AnimationPlayer(this.battleMenu, effect7Images);
            this.effect16 = new AnimationPlayer(this.battleMenu, effect7Images);
            this.effect17 = new AnimationPlayer(this.battleMenu, effect7Images);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_2_2_1.ani"));
            Image[] boltImages = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               boltImages[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.boltSprite = new AnimationPlayer(this.battleMenu, boltImages);
            this.chainSprite = new AnimationPlayer(this.battleMenu, boltImages);
            this.anchorSprite = new AnimationPlayer(this.battleMenu, boltImages);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_2_3_1.ani"));
            Image[] coilImages = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               coilImages[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.coilSprite = new AnimationPlayer(this.battleMenu, coilImages);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_2_4_1.ani"));
            Image[] effect10Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect10Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect10 = new AnimationPlayer(this.battleMenu, effect10Images);
            this.battleMenu = null;
            System.gc();
            break;
         case 16:
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_3_0_1.ani"));
            Image[] effect11Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect11Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect11 = new AnimationPlayer(this.battleMenu, effect11Images);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_3_1_1.ani"));
            Image[] effect12Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect12Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect12 = new AnimationPlayer(this.battleMenu, effect12Images);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_3_2_1.ani"));
            Image[] effect13Images = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               effect13Images[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.effect13 = new AnimationPlayer(this.battleMenu, effect13Images);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_3_3_1.ani"));
            Image[] clawImages = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               clawImages[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.clawSprite = new AnimationPlayer(this.battleMenu, clawImages);
            this.battleMenu = null;
            System.gc();
            this.battleMenu = new BinaryDataReader();
            this.battleMenu.load(this.animationLoader.openStream("skill_3_4_1.ani"));
            Image[] beamImages = new Image[this.battleMenu.nameCount];

            for(int frame = 0; frame < this.battleMenu.nameCount; ++frame) {
               beamImages[frame] = Image.createImage(new StringBuffer("/action/" + this.battleMenu.names[frame]).toString());
            }

            this.beamSprite = new AnimationPlayer(this.battleMenu, beamImages);
            this.battleMenu = null;
            System.gc();
            loadGoodsImages();
            this.animationLoader.clearCache();
            this.animationLoader = null;
            System.gc();
            break;
         case 17:
            switch(this.chapter) {
            case 1:
            case 2:
            case 8:
            case 9:
               this.backgroundImage2 = Image.createImage("/action/bejing2.png");
               break;
            case 3:
            case 19:
               this.backgroundImage2 = Image.createImage("/action/bejing2.png");
               break;
            case 6:
            case 7:
            case 10:
               this.backgroundImage2 = Image.createImage("/action/bejing1.png");
               break;
            default:
               break;
            }

            this.boxImage2 = Image.createImage("/action/ui1.png");
            this.charIcons = new Image[this.aliveFoes * 3];

            for(byte icon = 0; icon < this.charIcons.length; ++icon) {
               this.charIcons[icon] = Image.createImage(new StringBuffer("/action/head" + (icon + 1) + ".png").toString());
            }
            break;
         case 18:
            this.activeUnits = new int[3 + this.activeItemCount];

            for(int unit = 0; unit < this.activeUnits.length; ++unit) {
               this.activeUnits[unit] = unit;
            }

            this.frameImage2 = Image.createImage("/ui/num1.png");
            this.backImage = Image.createImage("/action/num.png");
            this.imgHud = Image.createImage("/action/num2.png");
            this.cursorImage = Image.createImage("/action/mark1.png");
            this.arrowImage2 = Image.createImage("/action/mark2.png");
            this.gaugeImage = Image.createImage("/ui/num.png");
            this.arrowImage3 = Image.createImage("/action/miss.png");
            this.animSheet = Image.createImage("/ui/arrow.png");
            this.gameOverImage = Image.createImage("/ui/gameOverText.png");
            break;
         case 19:
            this.gaugeParts = new Image[4];

            for(byte part = 0; part < this.gaugeParts.length; ++part) {
               this.gaugeParts[part] = Image.createImage(new StringBuffer("/ui/kernel" + (part + 1) + ".png").toString());
            }

            this.chestImages = new Image[8];

            for(byte chest = 0; chest < this.chestImages.length; ++chest) {
               this.chestImages[chest] = Image.createImage(new StringBuffer("/ui/plus" + (chest + 1) + ".png").toString());
            }
            break;
         case 20:
            this.controller.loadActionMenu(true);
            this.controller.loadActionSkill(true);
            break;
         case 21:
            if (this.cameraMode != 0) {
               playMusic(3);
               setPaused(true);
            } else {
               refresh();
            }

            this.fadeOffset = 0;
            this.mode = 15;
         }

         this.slots[this.fadeOffset] = 10;
      } catch (Exception exception) {
         System.out.println(new StringBuffer().append(exception).toString());
      }

   }

   private void releaseResources() {
      this.enemySprites = null;
      this.effects = null;
      this.effect1 = null;
      this.bodySprite = null;
      this.effect3 = null;
      this.effect4 = null;
      this.effect5 = null;
      this.effect6 = null;
      this.effect7 = null;
      this.boltSprite = null;
      this.coilSprite = null;
      this.effect10 = null;
      this.effect11 = null;
      this.effect12 = null;
      this.effect13 = null;
      this.clawSprite = null;
      this.beamSprite = null;
      this.effect16 = null;
      this.effect17 = null;
      this.chainSprite = null;
      this.anchorSprite = null;
      this.aimEffect = null;
      this.characters = null;
      this.backgroundImage2 = null;
      this.boxImage2 = null;
      this.activeUnits = null;
      this.frameImage2 = null;
      this.arrowImage3 = null;
      this.imgHpBar = null;
      this.charIcons = null;
      this.gaugeImage = null;
      this.gaugeParts = null;
      this.backImage = null;
      this.imgHud = null;
      this.cursorImage = null;
      this.arrowImage2 = null;
      this.chestImages = null;
      this.gameOverImage = null;
      this.animSheet = null;
      this.attackAnim = null;
      releaseGoodsImages();
      this.controller.unloadActionMenu();
      this.controller.unloadActionSkill();
      gameResources.clear();
      System.gc();
      releaseStaticData();
   }

   private static void releaseStaticData() {
      GameData.unusedStatTableG = null;
      GameData.unusedStatTableH = null;
      GameData.unusedNameListI = null;
      GameData.unusedIntListJ = null;
      GameData.unusedIntListK = null;
      GameData.unusedStatTableM = null;
      GameData.unusedIntListN = null;
      GameData.unusedStatTableO = null;
      GameData.unusedIntListP = null;
      GameData.unusedIntListT = null;
      GameData.unusedIntListS = null;
      GameData.unusedIntListU = null;
      GameData.unusedIntListV = null;
      GameData.unusedNameListAa = null;
      GameData.unusedNameListAb = null;
      GameData.unusedNameListAc = null;
      GameData.unusedNameListAd = null;
      GameData.unusedIntListAe = null;
      GameData.unusedIntListAf = null;
      GameData.unusedIntListAg = null;
      GameData.unusedStatTableAh = null;
      GameTexts.dialogTable = null;
      GameData.unusedIntListW = null;
      GameData.unusedIntListX = null;
      GameData.unusedIntListY = null;
      GameData.unusedIntListZ = null;
      GameData.unusedStatTableQ = null;
      GameData.unusedStatTableR = null;
      GameData.unusedNameTableAi = null;
      GameData.unusedNameListAj = null;
      GameData.unusedNameTableAk = null;
      GameData.unusedIntListAl = null;
      System.gc();
   }

   private void selectNextOgre() {
      if (!this.characters[this.activeTargetEnemyIndex].visible) {
         ++this.activeTargetEnemyIndex;
         this.selectNextOgre();
      }

   }

   private void selectPreviousOgre() {
      --this.activeTargetEnemyIndex;
      if (this.activeTargetEnemyIndex < 0) {
         this.activeTargetEnemyIndex = this.activeItemCount - 1;
      }

      if (!this.characters[this.activeTargetEnemyIndex].visible) {
         this.selectPreviousOgre();
      }

   }

   private void selectNextOgreCyclic() {
      ++this.activeTargetEnemyIndex;
      if (this.activeTargetEnemyIndex > this.activeItemCount - 1) {
         this.activeTargetEnemyIndex = 0;
      }

      if (!this.characters[this.activeTargetEnemyIndex].visible) {
         this.selectNextOgreCyclic();
      }

   }

   private void selectPreviousHero() {
      --this.activeTargetIndex;
      if (this.activeTargetIndex < 0) {
         this.activeTargetIndex = 2;
      }

      if (this.heroes[this.activeTargetIndex].action == 16 || !this.heroes[this.activeTargetIndex].visible) {
         this.selectPreviousHero();
      }

   }

   private void selectNextHero() {
      ++this.activeTargetIndex;
      if (this.activeTargetIndex > 2) {
         this.activeTargetIndex = 0;
      }

      if (this.heroes[this.activeTargetIndex].action == 16 || !this.heroes[this.activeTargetIndex].visible) {
         this.selectNextHero();
      }

   }

   private void selectRandomHero() {
      this.activeTargetIndex = randomUpTo(3) - 1;
      if (this.heroes[this.activeTargetIndex].action == 16 || !this.heroes[this.activeTargetIndex].visible) {
         this.selectRandomHero();
      }

   }

   private void selectPreviousSlot(int start) {
      if (start < 0) {
         start = this.colCount - 1;
      }

      for(int slot = start; slot > -1; --slot) {
         if (slot == 0 && this.heroes[this.activeHeroIndex].statSlots[slot] == 80) {
            this.selectPreviousSlot(this.colCount - 1);
            break;
         }

         if (this.heroes[this.activeHeroIndex].statSlots[slot] != 80) {
            this.selectedSlot = slot;
            break;
         }
      }

   }

   private void selectNextSlot(int start) {
      if (start > this.colCount - 1) {
         start = 0;
      }

      for(int slot = start; slot < this.colCount; ++slot) {
         if (slot == this.colCount - 1 && this.heroes[this.activeHeroIndex].statSlots[slot] == 80) {
            this.selectNextSlot(0);
            break;
         }

         if (this.heroes[this.activeHeroIndex].statSlots[slot] != 80) {
            this.selectedSlot = slot;
            break;
         }
      }

   }

   private void computeAttackDamage() {
      this.effectOffsetY = 0;
      int bonus;
      switch(this.attackMode) {
      case 0:
         if (this.canAct) {
            this.characters[this.activeTargetEnemyIndex].offsetX = 2;
            bonus = 0;
            if (this.heroes[this.activeHeroIndex].effectType == 2 && this.heroes[this.activeHeroIndex].effectDuration != 0) {
               bonus = this.heroes[this.activeHeroIndex].effectValue;
            }

            if (this.attackType == 9) {
               if (this.characters[this.activeTargetEnemyIndex].kind != 8 && this.characters[this.activeTargetEnemyIndex].kind != 9 && this.characters[this.activeTargetEnemyIndex].kind != 10 && this.characters[this.activeTargetEnemyIndex].kind != 11) {
                  this.actionValues[0] = (this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + bonus) / 2;
               } else {
                  this.actionValues[0] = this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + bonus;
               }
            } else if (this.heroes[this.activeHeroIndex].kind != 1 || this.selectedSlot != 0 && this.selectedSlot != 3) {
               if (this.heroes[this.activeHeroIndex].kind != 2 || this.selectedSlot != 0 && this.selectedSlot != 3) {
                  if (this.heroes[this.activeHeroIndex].kind != 3 || this.selectedSlot != 1) {
                     if (this.characters[this.activeTargetEnemyIndex].kind != 8 && this.characters[this.activeTargetEnemyIndex].kind != 9 && this.characters[this.activeTargetEnemyIndex].kind != 10 && this.characters[this.activeTargetEnemyIndex].kind != 11) {
                        this.actionValues[0] = this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus;
                     } else {
                        this.actionValues[0] = (this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus) / 2;
                     }
                  } else if (this.characters[this.activeTargetEnemyIndex].kind != 8 && this.characters[this.activeTargetEnemyIndex].kind != 9 && this.characters[this.activeTargetEnemyIndex].kind != 10 && this.characters[this.activeTargetEnemyIndex].kind != 11) {
                     this.actionValues[0] = (this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus) / 2;
                  } else {
                     this.actionValues[0] = this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus;
                  }
               } else if (this.characters[this.activeTargetEnemyIndex].kind != 8 && this.characters[this.activeTargetEnemyIndex].kind != 9 && this.characters[this.activeTargetEnemyIndex].kind != 10 && this.characters[this.activeTargetEnemyIndex].kind != 11) {
                  this.actionValues[0] = (this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus) / 2;
               } else {
                  this.actionValues[0] = this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus;
               }
            } else if (this.characters[this.activeTargetEnemyIndex].kind != 8 && this.characters[this.activeTargetEnemyIndex].kind != 9 && this.characters[this.activeTargetEnemyIndex].kind != 10 && this.characters[this.activeTargetEnemyIndex].kind != 11) {
               this.actionValues[0] = (this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus) / 2;
            } else {
               this.actionValues[0] = this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus;
            }
         }
         break;
      case 1:
         if (this.canAct) {
            bonus = 0;
            if (this.heroes[this.activeHeroIndex].effectType == 2 && this.heroes[this.activeHeroIndex].effectDuration != 0) {
               bonus = this.heroes[this.activeHeroIndex].effectValue;
            }

            int ogre = 0;

            while(true) {
               if (ogre >= this.activeItemCount) {
                  if (this.heroes[this.activeHeroIndex].kind == 1 && (this.selectedSlot == 0 || this.selectedSlot == 3) || this.heroes[this.activeHeroIndex].kind == 2 && (this.selectedSlot == 0 || this.selectedSlot == 3) || this.heroes[this.activeHeroIndex].kind == 3 && this.selectedSlot == 1) {
                     for(int target = 0; target < this.activeItemCount; ++target) {
                        if (this.characters[target].kind != 8 && this.characters[target].kind != 9 && this.characters[target].kind != 10 && this.characters[target].kind != 11) {
                           this.actionValues[target] = (this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus) / 2;
                        } else {
                           this.actionValues[target] = this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus;
                        }
                     }
                  } else {
                     for(int target = 0; target < this.activeItemCount; ++target) {
                        if (this.characters[target].kind != 8 && this.characters[target].kind != 9 && this.characters[target].kind != 10 && this.characters[target].kind != 11) {
                           this.actionValues[target] = this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus;
                        } else {
                           this.actionValues[target] = (this.heroes[this.activeHeroIndex].agility + this.heroes[this.activeHeroIndex].idleTicks + GameData.unusedIntListJ[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].resistance + this.heroes[this.activeHeroIndex].dieTicks) * 3 + bonus) / 2;
                        }
                     }
                  }
                  break;
               }

               if (this.characters[ogre].visible) {
                  this.characters[ogre].offsetX = 2;
               }

               ++ogre;
            }
         }
         break;
      case 2:
         bonus = 0;
         if (this.characters[this.actingMonster].effectType == 2 && this.characters[this.actingMonster].effectTime != 0) {
            bonus = this.characters[this.actingMonster].effectValue;
         }

         this.heroes[this.activeTargetIndex].baseOffsetX = 2;
         this.actionValues[0] = this.characters[this.actingMonster].strength - this.heroes[this.activeTargetIndex].magic - this.heroes[this.activeTargetIndex].moveTicks + bonus;
         if (this.actionValues[0] <= 0) {
            this.actionValues[0] = 1;
         }
         break;
      case 3:
         bonus = 0;
         if (this.characters[this.actingMonster].effectType == 2 && this.characters[this.actingMonster].effectTime != 0) {
            bonus = this.characters[this.actingMonster].effectValue;
         }

         for(int hero = 0; hero < 3; ++hero) {
            if (this.heroes[hero].visible && this.heroes[hero].action != 16) {
               this.heroes[hero].baseOffsetX = 2;
               this.actionValues[hero] = this.characters[this.actingMonster].constitution - this.heroes[hero].magic - this.heroes[hero].moveTicks + bonus;
               if (this.actionValues[hero] <= 0) {
                  this.actionValues[hero] = 1;
               }
            }
         }
      }

   }

}
