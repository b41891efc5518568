/*
 * Runs a nine-by-nine number puzzle on a MIDP GameCanvas. One background thread loops, and each
 * pass reads the last recorded key, updates the current screen, redraws the whole frame into the
 * canvas buffer, flushes it and then sleeps 25 ms. keyPressed only records keys. gameInput,
 * changeMenuStates and changeWinStates consume them under the same lock, and gameState picks which
 * one runs. The board lives in GameLogic and is shown through a TiledLayer and two sprites in a
 * LayerManager, while a clock layer is rebuilt from sudoku.timeStep plus endTime. Rankings,
 * settings and a saved game are kept in the int array rankData and written to the record stores
 * "sudoku" and "Action".
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class PlayCanvas extends GameCanvas{
	/**
	 * playSound only stores an index in snd.sound_idx; how and when that index is played is left
	 * to Sound, which is created in the constructor with this canvas.
	 */
	public Sound snd;
	Sudoku sudoku;
	/**
	 * When true, any digit entry in writeNum counts as a win, whatever isWin(level) returns.
	 */
	boolean ischeat=false;
	/**
	 * Cycles through 0..79 in runWork, and System.gc() runs each time it comes back to 0, so once
	 * every 80 passes, at least 2 s apart given the 25 ms sleep.
	 */
	int countForGC=0;
	
	/**
	 * Fixed design size: layouts use these numbers and centerX/centerY (88, 110), and every flush
	 * covers only this 176x220 area, while render's white clear uses the real screen size read in
	 * jbInit.
	 */
	final int WIDTH = 176;
	final int HEIGHT = 220;
	int centerX = WIDTH >>1;
	int centerY = HEIGHT >>1;
	/**
	 * Raw key codes of the two soft keys; they are compared with keyName, the raw code stored by
	 * keyPressed, not with the game action in keyCode.
	 */
	final int LEFTSOFT = -6;
	final int RIGHTSOFT = -7;
	final int KEY_CLR=-8;
	final int CLEAR=-16;

//	控制变量
	int ScreenWidth;//手机屏幕宽度
	int ScreenHeight;//手机屏幕高度
	/**
	 * jbInit sets relX and relY to 0, so every +relX/+relY in the drawing code adds nothing now;
	 * elements drawn at fixed numbers, such as the header rectangles, would not follow a change.
	 */
	int relX;//相对坐标（主要用来控制与手机屏幕的边距）
	int relY;
	/**
	 * initGame puts the board at (15, 34); each arrow step moves the cursor one 16-pixel cell, so
	 * row r has curY = 30 + 16r and column c has curX = 12 + 16c.
	 */
	int mapX;//地图左上角X位置
	int mapY;//地图左上角Y位置
	int miniMapX;//游戏中的小地图X位置
	int miniMapY;//游戏中的小地图Y位置
	int curX;//当前可操作的移动平面的（精灵）X坐标
	int curY;//当前可操作的移动平面的（精灵）Y坐标
	int cur2X;//小地图中的光标X坐标
	int cur2Y;//小地图中的光标Y坐标
	/**
	 * Index 0..8 of the highlighted picker entry; the digit written is count2X + 1.
	 */
	int count2X;//小地图中光标所选的数字序号
	int count2Y;
	/**
	 * Column and row 0..8 of the selected cell; GameLogic arrays are indexed [countY][countX],
	 * while numLayer.setCell takes (countX, countY).
	 */
	int countX;//所选取的标记格的X坐标
	int countY;//所选取的标记格的Y坐标
	/**
	 * Slide-in state shared by the *Act drawing methods: menuItemX starts at -100 and gains speedX
	 * per frame, and an entry lands only when it hits exactly 0, so speedX must divide 100 (50
	 * takes two frames).
	 */
	int menuItemX;//菜单中滑出选项的X坐标
	int speedX;//菜单中选项的滑出速度
	int menuList;//菜单中已滑出的选项数
	/**
	 * Counts the six frames of the cursor animation that writeNum starts; while it is nonzero,
	 * gameInput ignores arrow and fire keys.
	 */
	int frameCount = 0;//动画计数
	int mmapType;//小地图的类型定义
	/**
	 * Game action from getGameAction, written by keyPressed and zeroed by the handlers; 0 means
	 * nothing pending. keyName holds the raw code of the same press.
	 */
	int keyCode;//按键辨别用值
	int keyName = 0;
	/**
	 * Digit 1..9 handed to putNumEasy by writeNum.
	 */
	int readyNum;//执行下数用值
	int gameState;//游戏状态记录
	/**
	 * 0 means hints off and a positive value means on; it is stored in rankData[38] and the
	 * "Action" store. Hints matter only on levels 0 and 1, where cells with mapSign above 2 keep
	 * their own tile block.
	 */
	int hintState;
	/**
	 * Index of the entry currently sliding in; initGame, newGame, restart and initWin also reset
	 * it.
	 */
	int count;
	int level = 0;
	int loadCount = 0;
	/**
	 * Selection per screen: [0] options, [1] level select, [2] in-game menu, [3] yes/no of the
	 * continue and reset prompts, [5] help page, [6] win menu, [7] main menu. initMenu zeroes all
	 * ten.
	 */
	int winCount[] =new int [10];
	/**
	 * gameTime is recomputed on each game pass as sudoku.timeStep + endTime, which checkTime
	 * splits as seconds. endTime banks time already counted, so any code that zeroes timeStep must
	 * first copy gameTime into endTime, or the clock jumps back.
	 */
	int gameTime;
	long startTime;
	int endTime;
	/**
	 * Indexed like the columns of timeChar: 0 is the running clock, 1..3 are the best times of
	 * levels 0..2, and 4..18 are ranked times.
	 */
	int second[] = new int[20];
	int minute[] = new int[20];
	int hour[] = new int[20];
	/**
	 * Decimal digits of games started (rankData[0]) and games won (rankData[1]) for the rank page,
	 * with units in index 1 up to thousands in index 4.
	 */
	int stage[] = new int[5];
	int clear[] = new int[5];
	
	int easyRecord[] = new int[10];
	int normalRecord[] = new int[10];
	int hardRecord[] = new int[10];
	/**
	 * Tens and units of full, currect and empty, in that order, filled by checkScore and drawn by
	 * drawOnCheck.
	 */
	int scoreChar[] = new int[6];
	
	/**
	 * Persistent table, saved as record 1 of "sudoku": [0] games started, [1] games won, [2]
	 * Lang+1 from options, [3..5] best time per level, [6..20] five times per level at 6+level*5,
	 * [21..35] matching flags (2 hints on, 1 off, 0 empty), [36] level+1 of the saved game, [37]
	 * its elapsed time (0 means none to continue), [38] hintState, [39] sound on when positive,
	 * [40] full*10000 + currect*100 + empty.
	 */
	int rankData[] = new int[41];

	/**
	 * Eight glyph codes (hh:mm:ss) per column. Column 0 is the running clock with each code
	 * shifted by one for timeLayer; columns 1..3 and 4..18 follow the second/minute/hour layout.
	 * Digits are 0..9, 10 is the separator and 11 is what initRank stores where no time exists;
	 * drawing uses gameImg[19+code].
	 */
	int timeChar[][] = new int [8][20];

	
	/**
	 * runWork hands input to changeWinStates for every state from OnRank up. render draws OnRank
	 * by itself and the higher states through its switch. OnInit covers only the loading phase
	 * before runWork sets OnMenu.
	 */
	final int OnLogo = 0;
	final int OnInit = 1;
	final int OnMenu = 2;
	final int OnGame = 3;
	final int OnRank = 4;
	final int OnOption = 5;
	final int OnHelp = 6;
	final int OnContinue = 7;
	final int OnLevelSelect = 8;
	final int OnGameOp = 9;
	final int OnReset = 10;
	final int OnWin = 11;
	final int OnCheck = 12;
	/**
	 * Page 1 shows the statistics, and pages 2..4 show the five ranked times of levels 0..2.
	 */
	int rankPage ;
	
// 	地图构成
	LayerManager layerManager;
	/**
	 * numLayer is the 9x9 board built by madeMap; timeLayer is the 8x1 clock whose cells checkTime
	 * rewrites each game pass.
	 */
	TiledLayer numLayer;
	TiledLayer timeLayer;
	/**
	 * Both use 23x23 frames. curNum shows the selected cell's tile at (curX-1, curY) while that
	 * cell is blanked in numLayer, and cursor frames the cell.
	 */
	Sprite cursor;
	Sprite curNum;
//	各种图片
	Graphics mainGraphics = null;
	Image logoImg;
	Image option_back,back;
	/**
	 * Four frames of the loading clock, cycled by drawLoadBar.
	 */
	Image clock[] = new Image[4];
	/**
	 * Filled by initImage from resource packs: gameImg from one fixed pack, and lanImg from a pack
	 * picked by sudoku.Lang.
	 */
	Image[] gameImg = new Image[33],lanImg = new Image[70];
	int loadCnt,skipCnt;
//	音乐
	Player sound;
	/**
	 * Created anew by initGame; loadData(1) and saveData(-1) read or fill its arrays, so they need
	 * a game to have been set up first.
	 */
	GameLogic gameLogic;
	
	Thread              internalThread;
    /**
     * The loop in runWork runs while this is true; quitApp and sureStop clear it.
     */
    boolean             noStopRequested;
    boolean isStarted;
    /**
     * openMiniMap means the digit picker is shown. noPress makes the handlers drop keys until the
     * current screen's draw method has cleared it.
     */
    boolean openMiniMap,noPress;
    boolean isPause;
    boolean isSound,isContinue;
    /**
     * initWin(OnOption) clears it so the first options frame draws no on/off values; the draw
     * methods set it again.
     */
    boolean canBeRe;
    /**
     * Set when the in-game menu saves; drawOnGameOp then shows the banner for 2 s, and
     * changeWinStates ignores keys until it is cleared.
     */
    boolean isSaving;
    /**
     * Static, so every instance shares it. writeNum sets it on a win, which stops the game handler
     * in runWork and selects the ranking branch of saveGame.
     */
    public static boolean isWin = false;

	public PlayCanvas(Sudoku sudoku) {
		// false keeps key events going to keyPressed, which this canvas relies on instead of
		// getKeyStates.
		super(false);
		setFullScreenMode(true);
		this.sudoku=sudoku;
		snd = new Sound(this);
		try {
			// A failure here, such as a missing image, is only printed, and the loop thread is
			// then never started.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the real screen size, loads the logo, background and clock images and shows the logo
	 * at once. It then zeroes the rank and time tables and fills rankData and the settings with
	 * loadData(0). The loop thread starts last, so runWork finds rankData loaded.
	 */
	private void jbInit() throws Exception{
		ScreenWidth = getWidth();
		ScreenHeight = getHeight();
		relX = 0;
		relY = 0;
		loadCnt = 0;
		skipCnt = 0;
		gameState = OnInit;
		loadCount = 0;
		// GameCanvas's off-screen buffer; nothing drawn on it is seen until flushGraphics.
		mainGraphics = getGraphics();
		logoImg = Image.createImage("/res/logo0.png");
		back = Image.createImage("/res/back0.png");
		option_back = Image.createImage("/res/option_back.png");
		clock[0] = Image.createImage("/res/clock0.png");
		clock[1] = Image.createImage("/res/clock1.png");
		clock[2] = Image.createImage("/res/clock2.png");
		clock[3] = Image.createImage("/res/clock3.png");
		mainGraphics.drawImage(logoImg, relX, relY, 0);
		flushGraphics();
		for(int i=0;i<rankData.length;i++)
			rankData[i] = 0;
		for(int i=0;i<second.length;i++)
		{
			second[i] = 0;
			minute[i] = 0;
			hour[i] = 0;
		}
		for(int i=0;i<timeChar.length;i++)
			timeChar[i][0] = 0;
		noStopRequested = true;
		isWin = false;
		isSaving = false;
		loadData(0);
		Runnable o=new Runnable(){
            public void run() {
                try {
                    runWork();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        internalThread =new Thread(o);
        internalThread.start();
        noPress = true;
	}
	
	
	/**
	 * Loads both image packs on the loop thread before the menu starts. The logo must stay until
	 * both are in, because drawLoadBar redraws it after each image; it is released only
	 * afterwards.
	 */
	public void resInit() {

		try {
			Thread.sleep(10);
		} catch (InterruptedException ex1) {
		}
		// This only records sound index 0 in snd.
		playSound(0);
		initImage(gameImg,"/res/gameImg.mpng");
		System.gc();	
		initImage(lanImg,"/res/lanImg"+sudoku.Lang+".mpng");
		logoImg = null;
		System.gc();
	}
	
	/**
	 * Type 0 reads all 41 rank ints. Type 1 skips the first 36 ints and reads [36..40] plus the
	 * saved board into gameLogic. With no record yet, it creates a zeroed one and leaves rankData
	 * as it is. Any store or stream error is only printed.
	 */
	public void loadData(int type)//读取数据并且判断，必要时初始化
	{
		try
		{
			RecordStore reStore = RecordStore.openRecordStore("sudoku",true);
			int reStoreNum = reStore.getNumRecords();
			//判断是否是第一次启动应用程序
			if(reStoreNum > 0)	//不是第一次
			{
				ByteArrayInputStream bais=new ByteArrayInputStream(reStore.getRecord(1));
				DataInputStream dis=new DataInputStream(bais);
				if(type == 0)
				{
					for(int i=0;i<rankData.length; i++)
					{
						rankData[i] = dis.readInt();
					}
				}
				else if(type == 1)
				{
					// 4*41 - 20 = 144 bytes, the 36 ints in front of rankData[36].
					dis.skip(4*rankData.length-20);
					rankData[36] = dis.readInt();
					rankData[37] = dis.readInt();
					rankData[38] = dis.readInt();
					rankData[39] = dis.readInt();
					rankData[40] = dis.readInt();
					// Board ints are stored with j%9 as the first index and j/9 as the second, the
					// same order saveData(-1) writes; both sides must keep it.
					for(int j=0;j<81;j++)
					{
						gameLogic.mapNum[j%9][j/9] = dis.readInt();
					}
					for(int j=0;j<81;j++)
					{
						gameLogic.mapSign[j%9][j/9] = dis.readInt();
					}
					for(int j=0;j<81;j++)
					{
						gameLogic.tempKeeper[j%9][j/9] = dis.readInt();
					}
					for(int j=0;j<9;j++)
					{
						gameLogic.numList[j] = dis.readInt();
					}
				}
			}
			else	//是第一次
			{
				//初始化数据
				byte data[] = new byte[(252+rankData.length)*4];
				for(int i=0;i<data.length;i++)
				{
					data[i] = 0;
				}
				// The zeroed record holds 293 ints (1172 bytes): 41 rank values, then 81*3 board
				// ints and 9 digit counts, the exact layout saveData(-1) writes.
				reStore.addRecord(data, 0, data.length);
			}
			reStore.closeRecordStore();
			reStore = null;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Runs after the store work, even when that failed, so sound and hint settings in [38] and
		// [39] are taken from the "Action" store and override what "sudoku" held.
		GetUserNV();
		if(rankData[39] > 0)
			isSound = true;
		else if(rankData[39] == 0)
			isSound = false;
		hintState = rankData[38];
	}
	public void stopSound()
	{
		snd.stopSound();
	}
	/**
	 * Copies hintState and isSound into rankData[38]/[39] and overwrites record 1 of "Action" with
	 * these two ints. setRecord needs that record to exist, and GetUserNV, run through loadData at
	 * start-up, creates it. Errors are swallowed, so a failed save goes unnoticed.
	 */
	public void PutUserNV()//保存用户设置
	{
		rankData[38] = hintState;
		if(isSound)
			rankData[39] = 1;
		else
			rankData[39] = 0;
		try
		{//将得到的用户信息保存
			RecordStore Store=RecordStore.openRecordStore("Action", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(baos);
			dos.writeInt(rankData[38]);
			dos.writeInt(rankData[39]);
			byte[] b=baos.toByteArray();
			Store.setRecord(1,b,0,b.length);
			Store.closeRecordStore();
		}catch(Exception ex){}
	}
	
	public void GetUserNV()//初始化用户设置
	{
		try
		{//读取用户设置，没有记录时写入默认值
			RecordStore Store=RecordStore.openRecordStore("Action", true);
			if(Store.getNumRecords()>0){
				ByteArrayInputStream bais=new ByteArrayInputStream(Store.getRecord(1));
				DataInputStream dis=new DataInputStream(bais);
				rankData[38] = dis.readInt();
				rankData[39] = dis.readInt();
			}
			else{
				// First run: eight bytes of 1 are stored, which read back later as two positive
				// ints, so sound and hints both count as on, matching the 1s set here.
				byte[] b=new byte[8];
				for(int i = 0;i<b.length;i++){
					b[i] = 1;
				}
				Store.addRecord(b, 0, b.length);
				rankData[38] = 1;
				rankData[39] = 1;
			}
			Store.closeRecordStore();
		}catch(Exception ex){}
	}
	
	/**
	 * setRecord replaces the whole of record 1. Type 0 writes only the 41 rank ints (164 bytes),
	 * so no board remains. Type -1 writes the rank ints followed by the board in loadData(1)'s
	 * order. Any other type writes nothing but still opens and closes the store.
	 */
	public void saveData(int type)	//数据存储
	{
		try
		{
			RecordStore reStore = RecordStore.openRecordStore("sudoku",true);
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			if(type == 0)
			{
				for(int i=0;i<rankData.length; i++)
				{
					dos.writeInt(rankData[i]);
				}
				byte[] b=baos.toByteArray();
				reStore.setRecord(1,b,0,b.length);
			}
			else if(type == -1)
			{
				// The rank ints go first, so loadData(1) can skip straight to index 36.
				for(int i=0;i<rankData.length; i++)
				{
					dos.writeInt(rankData[i]);
				}
				for(int j=0;j<81;j++)
				{
					dos.writeInt(gameLogic.mapNum[j%9][j/9]);
				}
				for(int j=0;j<81;j++)
				{
					dos.writeInt(gameLogic.mapSign[j%9][j/9]);
				}
				for(int j=0;j<81;j++)
				{
					dos.writeInt(gameLogic.tempKeeper[j%9][j/9]);
				}
				for(int j=0;j<9;j++)
				{
					dos.writeInt(gameLogic.numList[j]);
				}
				byte[] b=baos.toByteArray();
				reStore.setRecord(1,b,0,b.length);
			}
			reStore.closeRecordStore();
			reStore = null;
			dos.close();
			dos = null;
			baos = null;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	// 资源包中每张图片前有两字节的小端长度
	public void initImage(Image[] img,String path) {
		// Reads img.length images in a row from one pack. Each image starts with a two-byte
		// little-endian length, so bytes 0x34, 0x12 give 0x34 | 0x12<<8 = 4660 bytes. If the
		// stream ends early, read() returns -1, the length becomes -1 and the allocation throws.
		// The error is printed and the remaining slots keep their old values.
		DataInputStream resourceAsStream = new DataInputStream(getClass().getResourceAsStream(path));
		int len = 0;
		try {
			for (int i = 0; i < img.length; i++) {
				Thread.sleep(5);
				len = (resourceAsStream.read() | (resourceAsStream.read() << 8));
				byte[] data = new byte[len];
				// A read may return fewer bytes than asked, so the image is read to its full length.
				resourceAsStream.readFully(data, 0, len);
				img[i] = Image.createImage(data, 0, data.length);
				// A running byte total over both packs; the loading clock itself advances by call
				// count, not by this total.
				loadCount += len;
				data = null;
				drawLoadBar();
			}
			resourceAsStream.close();
			resourceAsStream = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Runs each time the main menu is entered. noPress blocks keys until drawMenu has run, the
	 * slide counters restart, every winCount selection goes back to 0, and the best times are
	 * split into hours, minutes and seconds.
	 */
	public void initMenu() {
		noPress = true;
		count = 0;
		rankPage = 1;
		menuList = 0;
		menuItemX = -100;
		speedX = 50;
		for (int i = 0; i < winCount.length; i++)
			winCount[i] = 0;
		// Example: rankData[4] = 3725 gives hour[2] = 1, minute[2] = 2, second[2] = 5.
		for (int i = 1; i < 4; i++) {
			hour[i] = rankData[2 + i] / 3600;
			minute[i] = (rankData[2 + i] % 3600) / 60;
			second[i] = rankData[2 + i] % 60;
		}
		for (int i = 0; i < 10; i++) {
			easyRecord[i] = rankData[6 + i];
			normalRecord[i] = rankData[6 + 10 + i];
			hardRecord[i] = rankData[6 + 10 + 10 + i];
		}
		if (sound != null) {
			stopSound();
		}
	}
	
	/**
	 * Sets up a game screen from scratch: layout positions, sprites, a new GameLogic, then either
	 * a new puzzle for level or the saved one. gameLogic must exist before loadData(1) fills it,
	 * and madeMap must run before its layers are appended.
	 */
	public void initGame() 
	{
		// The board is at (15, 34) and the cursor 3 px left and 4 px above it; FIRE sets the
		// picker fields again before the picker ever opens.
		mapX = 15 + relX;
		mapY = 34 + relY;
		curX = mapX - 3;
		curY = mapY - 4;
		miniMapX = curX + 13;
		miniMapY = curY + 12;
		cur2X = miniMapX + 20;
		cur2Y = miniMapY;
		mmapType = 0;
		count2X = 4;
		countX = 0;
		countY = 0;
		keyCode = 0;
		keyName = 0;
		readyNum = 1;
		count = 0;
		frameCount = 0;
		openMiniMap = false;
		isPause = false;
		isWin = false;
		layerManager = new LayerManager();
		cursor = new Sprite(gameImg[1], 23, 23);
		curNum = new Sprite(gameImg[6], 23, 23);
		gameLogic = new GameLogic();
		if(!isContinue)
		{
			// A new game counts toward the games-started statistic before initNum1 builds the
			// puzzle.
			rankData[0]++;
			gameLogic.initNum1(level);
		}
		else
		{
			// A continued game takes its level from rankData[36] - 1 and its three counts from
			// rankData[40]; for example 50307 gives full 5, currect 3, empty 7.
			loadData(1);
			level = rankData[36]-1;
			gameLogic.checkList();
			gameLogic.full = (rankData[40]/10000)%100;
			gameLogic.currect = (rankData[40]/100)%100;
			gameLogic.empty = rankData[40]%100;
		}
		madeMap(level);
		
		int frameChoose = 0;

		// Tile for the first cell is 0 when mapSign is 0, and tempKeeper + (mapSign-1)*9
		// otherwise; mapSign 2 with tempKeeper 5 gives tile 14.
		if(GameLogic.mapSign[countY][countX] == 0)
			frameChoose = GameLogic.mapSign[countY][countX];
		else
			frameChoose = GameLogic.tempKeeper[countY][countX] + (GameLogic.mapSign[countY][countX] - 1)*9;
		// LayerManager paints index 0 on top, so this append order stacks curNum over cursor over
		// the board over the clock.
		layerManager.append(curNum);
		curNum.setFrame(frameChoose);
		curNum.setPosition(curX - 1, curY);
		layerManager.append(cursor);
		cursor.setFrame(6);
		cursor.setPosition(curX, curY);
		layerManager.append(numLayer);
		numLayer.setPosition(mapX, mapY);
		layerManager.append(timeLayer);
		timeLayer.setPosition(33+relX,15+relY);
		gameTime = 0;
		sudoku.timeStep = 0;
		// A new game starts its clock at 0. A continued one banks the saved time rankData[37] in
		// endTime, so checkTime adds new timeStep counts to it.
		if(!isContinue)
		{
			endTime = 0;
			sudoku.timeStep = 0;
		}
		else
		{
			endTime = rankData[37];
			sudoku.timeStep = 0;
		}
	}
	
	/**
	 * Deals a new puzzle at the current level into the existing layers. It resets cursor and
	 * picker, counts the game in rankData[0], calls initNum1, redraws every cell and zeroes the
	 * clock. It reuses cursor, numLayer and gameLogic, so initGame must have run.
	 */
	public void newGame() {
		count = 0;
		count2X = 4;
		countX = 0;
		countY = 0;
		curX = mapX - 3;
		curY = mapY - 4;
		miniMapX = curX + 13;
		miniMapY = curY + 12;
		rankData[0]++;
		cur2X = miniMapX + 20;
		cur2Y = miniMapY;
		cursor.setFrame(6);
		cursor.setPosition(curX, curY);
		gameLogic.initNum1(level);
		int frameChoose = 0;
		openMiniMap=false;
		isPause=false;
		isWin = false;
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 9; col++) {
				if(GameLogic.mapSign[row][col] == 0)
					frameChoose = GameLogic.mapSign[row][col];
				else
					frameChoose = GameLogic.tempKeeper[row][col] + (GameLogic.mapSign[row][col] - 1)*9;
				numLayer.setCell(col, row,frameChoose);
			}
		}
		
		endTime = 0;
		gameTime = 0;
		sudoku.timeStep = 0;
	}
	
	public void playSound(int num)
	{
		snd.sound_idx = num;
	}
	
	/**
	 * Like newGame, but it calls gameLogic.update and checkList on the current GameLogic instead
	 * of initNum1 and adds nothing to rankData[0]. The board is then redrawn and the clock reset
	 * to 0.
	 */
	public void restart() {
		count = 0;
		count2X = 4;
		countX = 0;
		countY = 0;
		curX = mapX - 3;
		curY = mapY - 4;
		miniMapX = curX + 13;
		miniMapY = curY + 12;
		cur2X = miniMapX + 20;
		cur2Y = miniMapY;
		cursor.setFrame(6);
		cursor.setPosition(curX, curY);
		gameLogic.update();
		gameLogic.checkList();
		int frameChoose = 0;
		openMiniMap = false;
		isPause = false;
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 9; col++) {
				if(GameLogic.mapSign[row][col] == 0)
					frameChoose = GameLogic.mapSign[row][col];
				else
					frameChoose = GameLogic.tempKeeper[row][col] + (GameLogic.mapSign[row][col] - 1)*9;
				numLayer.setCell(col, row,frameChoose);
			}
		}
		
		endTime = 0;
		gameTime = 0;
		sudoku.timeStep = 0;
	}
	
	/**
	 * Prepares a pop-up screen. noPress blocks input until its draw method has run, and the slide
	 * counters restart. For OnWin, the best times of levels 0..2 go into timeChar columns 1..3
	 * while saveGame has not yet run, so they are the previous bests.
	 */
	public void initWin(int type) {
		noPress = true;
		if (type == OnContinue) {
			menuList = 0;
			count = 0;
		}
		if (type == OnReset) {
			menuList = 0;
			count = 0;
		} else if (type == OnGameOp) {
			menuList = 0;
			count = 0;
		} else if (type == OnOption) {
			canBeRe = false;
			menuList = 0;
			count = 0;
		} else if (type == OnLevelSelect) {
			menuList = 0;
			count = 0;
		} else if (type == OnWin) {
			menuList = 0;
			count = 0;
			for (int i = 1; i < 4; i++) {
				hour[i] = rankData[2 + i] / 3600;
				minute[i] = (rankData[2 + i] % 3600) / 60;
				second[i] = rankData[2 + i] % 60;
				// Example: a best of 3725 gives codes 0,1,10,0,2,10,0,5, drawn as 01:02:05.
				timeChar[0][i] = hour[i]/10;//小时
				timeChar[1][i] = hour[i]%10;
				timeChar[2][i] = 10;
				timeChar[3][i] = minute[i]/10;//分钟
				timeChar[4][i] = minute[i]%10;
				timeChar[5][i] = 10;
				timeChar[6][i] = second[i]/10;//秒
				timeChar[7][i] = second[i]%10;
			}
		}
	}
	
	/**
	 * Prepares the rank screen from rankData. Best times of 0 get code 11 in every digit position.
	 * Ranked times of 0 keep whatever codes they had, but drawRank shows an empty-slot image for
	 * them instead.
	 */
	public void initRank() {
		stage[4] = (rankData[0] / 1000) % 10;
		stage[3] = (rankData[0] / 100) % 10;
		stage[2] = (rankData[0] / 10) % 10;
		stage[1] = (rankData[0]) % 10;
		
		clear[4] = (rankData[1] / 1000) % 10;
		clear[3] = (rankData[1] / 100) % 10;
		clear[2] = (rankData[1] / 10) % 10;
		clear[1] = (rankData[1]) % 10;
		clear[0] = rankData[1];
		for(int i=1;i<4;i++)
		{
			if (rankData[2 + i] > 0) {
				hour[i] = rankData[2 + i] / 3600;
				minute[i] = (rankData[2 + i] % 3600) / 60;
				second[i] = rankData[2 + i] % 60;
				timeChar[0][i] = hour[i] / 10;//小时
				timeChar[1][i] = hour[i] % 10;
				timeChar[2][i] = 10;
				timeChar[3][i] = minute[i] / 10;//分钟
				timeChar[4][i] = minute[i] % 10;
				timeChar[5][i] = 10;
				timeChar[6][i] = second[i] / 10;//秒
				timeChar[7][i] = second[i] % 10;
			}
			else 
			{
				timeChar[0][i] = 11;
				timeChar[1][i] = 11;
				timeChar[2][i] = 10;
				timeChar[3][i] = 11;
				timeChar[4][i] = 11;
				timeChar[5][i] = 10;
				timeChar[6][i] = 11;
				timeChar[7][i] = 11;
			}
		}
		// Columns 4..18 mirror rankData[6..20], five per level.
		for(int i = 4;i<19;i++)
		{
			if (rankData[2 + i] > 0) {
				hour[i] = rankData[2 + i] / 3600;
				minute[i] = (rankData[2 + i] % 3600) / 60;
				second[i] = rankData[2 + i] % 60;
				timeChar[0][i] = hour[i] / 10;//小时
				timeChar[1][i] = hour[i] % 10;
				timeChar[2][i] = 10;
				timeChar[3][i] = minute[i] / 10;//分钟
				timeChar[4][i] = minute[i] % 10;
				timeChar[5][i] = 10;
				timeChar[6][i] = second[i] / 10;//秒
				timeChar[7][i] = second[i] % 10;
			}
		}
	}
	
	/**
	 * resInit runs first on this thread, so the loading clock is drawn here while the packs load.
	 * Each pass then dispatches input to the handler of the current state, redraws and sleeps 25
	 * ms.
	 */
	public void runWork() {
		resInit();
		gameState = OnMenu;
		initMenu();
		while (noStopRequested)
        {
			 // Once isWin is set the game handler is skipped; writeNum also switches the state to
			 // OnWin in the same step.
			 if (gameState == OnGame&&!isWin) {
	                changeGameStates();
	            } else if (gameState == OnMenu) {
	                changeMenuStates();
	            } else if (gameState >= OnRank) {
	                changeWinStates();
	            }
			 	render();
			 	countForGC =(countForGC+1)%80;
				if(countForGC==0){
					System.gc();
				}
			 try {
				Thread.sleep(25);
			 } catch (InterruptedException ex) {
			 }
        }
	}
	
	/**
	 * gameInput has just set the cursor's base frame to 0 or 6, and this adds frameCount 0..5
	 * before incrementing it, so frames base..base+5 show over six passes. At frameCount 6 it
	 * resets to 0 and clears isStarted, which lets arrows and fire act again.
	 */
	public void changeNum() {
		if (isStarted) {
			cursor.setFrame(cursor.getFrame()+(frameCount++));
			if (frameCount > 5) {
				frameCount = 0;
				isStarted = false;
			}
		}
	}
	
	/**
	 * Example: timeStep 25 and endTime 3700 give 3725, or 1 h 2 min 5 s. That is stored as codes
	 * 1,2 : 1,3 : 1,6, each digit plus one because tile 0 of a TiledLayer is an empty cell, with
	 * 11 as the separator.
	 */
	public void checkTime()//时间控制
	{
		gameTime = sudoku.timeStep+endTime;
		hour[0] = gameTime / 3600;
		minute[0] = (gameTime % 3600) / 60;
		second[0] = gameTime % 60;
		timeChar[0][0] = hour[0]/10+1;//小时
		timeChar[1][0] = hour[0]%10+1;
		timeChar[2][0] = 11;
		timeChar[3][0] = minute[0]/10+1;//分钟
		timeChar[4][0] = minute[0]%10+1;
		timeChar[5][0] = 11;
		timeChar[6][0] = second[0]/10+1;//秒
		timeChar[7][0] = second[0]%10+1;
		// Column 2 is skipped; madeMap already put separator 11 there.
		timeLayer.setCell(0, 0, timeChar[0][0]);
		timeLayer.setCell(1, 0, timeChar[1][0]);
		for (int i = 3; i < timeChar.length; i++) 
		{
			timeLayer.setCell(i, 0, timeChar[i][0]);
		}
	}
	
	/**
	 * Splits each count into two digits for drawOnCheck; for example currect 37 gives 3 and 7.
	 */
	public void checkScore()
	{
		scoreChar[0] = (gameLogic.full)/10;
		scoreChar[1] = (gameLogic.full)%10;
		scoreChar[2] = (gameLogic.currect)/10;
		scoreChar[3] = (gameLogic.currect)%10;
		scoreChar[4] = (gameLogic.empty)/10;
		scoreChar[5] = (gameLogic.empty)%10;
	}
	

	// 绘制小地图
	public void drawMiniMap(int reAnchor) {
		mainGraphics.setColor(255, 255, 255);
		// The anchor is VCENTER with LEFT or RIGHT from mmapType. The picker
		// therefore opens to the right of cells in columns 0..4 and to the left of the others.
		mainGraphics.drawImage(gameImg[9], miniMapX, miniMapY, Graphics.VCENTER | reAnchor);
	    for (int i = 0; i < 9; i++) 
	    {
	    	if(GameLogic.numList[i] <= 0)
	    	{
	    		// Each used-up digit is marked at its own slot, placed as the digit keys place cur2X.
	    		mainGraphics.drawImage(gameImg[10], miniMapX + 7 * i - (reAnchor == Graphics.RIGHT ? 56 : 0), cur2Y, Graphics.VCENTER | reAnchor);
	    	}
		}
		// The highlight image depends on whether the highlighted digit still has a count above 0
		// in numList.
		if(GameLogic.numList[count2X] > 0)
			mainGraphics.drawImage(gameImg[11], cur2X, cur2Y, Graphics.VCENTER | reAnchor);
		else if(GameLogic.numList[count2X] <= 0)
			mainGraphics.drawImage(gameImg[12], cur2X, cur2Y, Graphics.VCENTER | reAnchor);
		mainGraphics.drawImage(gameImg[3], miniMapX, miniMapY, Graphics.VCENTER | reAnchor);
	}
	
	/**
	 * Slide-in menu at 20 px row spacing. The entry being revealed moves in from x -100 by speedX
	 * per frame and lands when menuItemX hits exactly 0. It is then drawn at its resting x: 40, 20
	 * or 25 by state. Input is unblocked only after all num entries have landed and the cursor is
	 * drawn.
	 */
	public void drawItemAct(Image reImg[],int startCode,int num,int y,int num2,int num3) {
		// int num, 选项的数目，用来决定移动动画的结束
		// int y, 滑出的选项图标的纵坐标
		// int num2, 光标所在的选项的图标的数组号
		// int num3, 光标的初始化图标号
		int x = 25;
		if(gameState == OnReset || gameState == OnContinue)
		{
			x = 40;
		}
		else if(gameState == OnWin)
			x = 20;
		else if(gameState == OnOption)
			x = 20;
		if (menuList < num) {
			menuItemX += speedX;
			mainGraphics.drawImage(reImg[count+startCode], menuItemX + relX, y + count*20, 0);
			if (menuItemX == 0) {
				menuList++;
				count++;
				menuItemX = -100;
			}
		}
		for (int i = startCode; i < menuList+startCode; i++) {
			mainGraphics.drawImage(reImg[i], x + relX, y + 20 * (i-startCode), Graphics.TOP|Graphics.LEFT);
		}
		if (menuList == num) {
			drawCursor(reImg,winCount[num2], num3 , x - 1, y - 1 + winCount[num2] * 20, 0);
			noPress = false;
			canBeRe = true;
		}
	}
	
	/**
	 * Draws reImg[num1 + num2], the selected index added to the first cursor image, so consecutive
	 * array entries act as highlighted versions of consecutive menu rows.
	 */
	public void drawCursor(Image reImg[],int num1,int num2,int x,int y,int direction) {
		int num = num1 + num2;
		mainGraphics.drawImage(reImg[num], x, y, direction);
	}
	
	/**
	 * Main menu: five labels at 21 px spacing from y 15. The two-colour box behind row winCount[7]
	 * is filled after the labels, so the highlighted label lanImg[19+row] is drawn again over it.
	 * The first draw clears noPress.
	 */
	public void drawMenu() {
		mainGraphics.drawImage(back, relX, relY, 0);
		mainGraphics.drawImage(lanImg[27], centerX, relY + 15, Graphics.TOP|Graphics.HCENTER);
		mainGraphics.drawImage(lanImg[28], centerX, relY + 15 + 21, Graphics.TOP|Graphics.HCENTER);
		mainGraphics.drawImage(lanImg[29], centerX, relY + 15 + 21*2, Graphics.TOP|Graphics.HCENTER);
		mainGraphics.drawImage(lanImg[30], centerX, relY + 15 + 21*3, Graphics.TOP|Graphics.HCENTER);
		mainGraphics.drawImage(lanImg[31], centerX, relY + 15 + 21*4, Graphics.TOP|Graphics.HCENTER);
		mainGraphics.setColor(0xa6d9ff);
		mainGraphics.fillRect(14, relY + 12 + 21 * winCount[7], 150, 19);
		mainGraphics.setColor(0xfefefe);
		mainGraphics.fillRect(15, relY + 13 + 21 * winCount[7], 148, 17);
		if (winCount[7] == 0)
			mainGraphics.drawImage(lanImg[19], centerX, relY + 15, Graphics.TOP|Graphics.HCENTER);
		else if (winCount[7] == 1)
			mainGraphics.drawImage(lanImg[20], centerX, relY + 15 + 21, Graphics.TOP|Graphics.HCENTER);
		else if (winCount[7] == 2)
			mainGraphics.drawImage(lanImg[21], centerX, relY + 15 + 21 * 2, Graphics.TOP|Graphics.HCENTER);
		else if (winCount[7] == 3)
			mainGraphics.drawImage(lanImg[22], centerX, relY + 15 + 21 * 3, Graphics.TOP|Graphics.HCENTER);
		else if (winCount[7] == 4)
			mainGraphics.drawImage(lanImg[23], centerX, relY + 15 + 21 * 4, Graphics.TOP|Graphics.HCENTER);
		noPress = false;
		canBeRe = true;
	}
	
	public void drawRank()
	{
		// Common pop-up header: option_back tiled 4x6 at 44 px (176x264, past the 220-pixel
		// height), then four nested rectangles, each shrinking by 1-2 px per side, with the title
		// centred at y 26.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				mainGraphics.drawImage(option_back, i * 44, j * 44, 0);
			}
		}
		mainGraphics.setColor(0);
		mainGraphics.fillRect(10, 6, 156, 41);
		mainGraphics.setColor(0xfefefe);
		mainGraphics.fillRect(12, 8, 152, 37);
		mainGraphics.setColor(0x379ee2);
		mainGraphics.fillRect(13, 9, 150, 35);
		mainGraphics.setColor(0x0a38ad);
		mainGraphics.fillRect(14, 10, 148, 33);
		mainGraphics.drawImage(lanImg[66], centerX, 26, Graphics.VCENTER|Graphics.HCENTER);
		// 绘制统计
		if(rankPage == 1)
		{
			// Page 1 statistics: games started and won as four digits each, and the best times of
			// levels 0..2 from timeChar columns 1..3. The three layouts differ only in offsets for
			// Lang 4, 5 and 7, for Lang 6, and for the rest.
			if(sudoku.Lang == 4||sudoku.Lang == 5||sudoku.Lang == 7)
			{
				mainGraphics.drawImage(lanImg[51], relX + 5, relY + 51, 0);
				mainGraphics.drawImage(lanImg[52], relX + 5, relY + 75, 0);
				mainGraphics.drawImage(lanImg[53], relX + 5, relY + 98, 0);
				mainGraphics.drawImage(lanImg[54], relX + 5, relY + 128, 0);
				mainGraphics.drawImage(lanImg[55], relX + 5, relY + 149, 0);
				mainGraphics.drawImage(lanImg[56], relX + 5, relY + 170, 0);
				for(int i=0 ;i<3;i++)
				{
					for(int j=0;j<8;j++)
					{
						mainGraphics.drawImage(gameImg[19+timeChar[j][i+1]], 105+j*8+relX, 135+i*20+relY, 0);
					}
				}
				for(int i=0 ;i<4;i++)
				{
					// Example: rankData[0] = 1234 gives stage[4..1] = 1,2,3,4, drawn left to right
					// as 1 2 3 4; counts above 9999 show only their lowest four digits.
					mainGraphics.drawImage(gameImg[19+stage[4-i]], 130+i*10+relX, 56+relY, 0);
					mainGraphics.drawImage(gameImg[19+clear[4-i]], 130+i*10+relX, 78+relY, 0);
				}
				
			}
			else if(sudoku.Lang == 6)
			{
				mainGraphics.drawImage(lanImg[51], relX + 2, relY + 51, 0);
				mainGraphics.drawImage(lanImg[52], relX + 2, relY + 75, 0);
				mainGraphics.drawImage(lanImg[53], relX + 2, relY + 98, 0);
				mainGraphics.drawImage(lanImg[54], relX + 2, relY + 128, 0);
				mainGraphics.drawImage(lanImg[55], relX + 2, relY + 149, 0);
				mainGraphics.drawImage(lanImg[56], relX + 2, relY + 170, 0);
				for(int i=0 ;i<3;i++)
				{
					for(int j=0;j<8;j++)
					{
						mainGraphics.drawImage(gameImg[19+timeChar[j][i+1]], 110+j*8+relX, 135+i*20+relY, 0);
					}
				}
				for(int i=0 ;i<4;i++)
				{
					mainGraphics.drawImage(gameImg[19+stage[4-i]], 130+i*10+relX, 56+relY, 0);
					mainGraphics.drawImage(gameImg[19+clear[4-i]], 130+i*10+relX, 78+relY, 0);
				}
				
			}
			else 
			{
				mainGraphics.drawImage(lanImg[51], relX + 5, relY + 57, 0);
				mainGraphics.drawImage(lanImg[52], relX + 5, relY + 75, 0);
				mainGraphics.drawImage(lanImg[53], relX + 5, relY + 98, 0);
				mainGraphics.drawImage(lanImg[54], relX + 5, relY + 126, 0);
				mainGraphics.drawImage(lanImg[55], relX + 5, relY + 144, 0);
				mainGraphics.drawImage(lanImg[56], relX + 5, relY + 162, 0);
				for(int i=0 ;i<3;i++)
				{
					for(int j=0;j<8;j++)
					{
						mainGraphics.drawImage(gameImg[19+timeChar[j][i+1]], 105+j*8+relX, 126+i*18+relY, 0);
					}
				}
				for(int i=0 ;i<4;i++)
				{
					mainGraphics.drawImage(gameImg[19+stage[4-i]], 110+i*10+relX, 58+relY, 0);
					mainGraphics.drawImage(gameImg[19+clear[4-i]], 110+i*10+relX, 76+relY, 0);
				}
			
			}
			mainGraphics.drawImage(gameImg[17], 89, 195, Graphics.LEFT | Graphics.TOP);
			
		}
		else if(rankPage >1)
		{
			// Pages 2..4 show level rankPage-2. gameImg[16] is drawn whenever LEFT can go back,
			// and gameImg[17] only below page 4, where RIGHT stops.
			mainGraphics.drawImage(lanImg[54+rankPage-2], centerX, 69 + relY, Graphics.BOTTOM | Graphics.HCENTER);
			mainGraphics.drawImage(gameImg[16], 87, 195, Graphics.RIGHT|Graphics.TOP);
			if (rankPage != 4)
				mainGraphics.drawImage(gameImg[17], 89, 195, Graphics.LEFT|Graphics.TOP);
			for(int i = 0;i<5;i++)
			{
				// Slot i of this level reads its flag at 21+i+5*(rankPage-2) and its time from
				// timeChar column 4+i+5*(rankPage-2); flag 0 marks an empty slot, drawn as
				// gameImg[31].
				if(rankData[21+i+5*(rankPage-2)] > 0)
				{
					if(rankPage ==4)
						mainGraphics.drawImage(lanImg[60], 12+relX, 80+i*20+relY, 0);
					else	
						mainGraphics.drawImage(lanImg[59+rankData[21+i+5*(rankPage-2)]], 12+relX, 80+i*20+relY, 0);
					if (sudoku.Lang == 0)
						for(int j=0;j<8;j++)
							mainGraphics.drawImage(gameImg[19+timeChar[j][4+i+5*(rankPage-2)]], 100+j*8+relX, 78+i*20+relY, 0);
					else
						for(int j=0;j<8;j++)
							mainGraphics.drawImage(gameImg[19+timeChar[j][4+i+5*(rankPage-2)]], 110+j*8+relX, 80+i*20+relY, 0);
				}
				else
					mainGraphics.drawImage(gameImg[31], 8+relX, 75+i*20+relY, 0);
			}
		}
	}
	
	/**
	 * Redraws the logo with the next clock frame and flushes at once, since the render loop has
	 * not started during loading. loadCnt rises when skipCnt%3 is 1, so over six calls the frames
	 * shown are 0,0,1,1,1,2.
	 */
	public void drawLoadBar() {
		mainGraphics.drawImage(logoImg, relX, relY, 0);
		mainGraphics.drawImage(clock[loadCnt%4], centerX, centerY, Graphics.VCENTER|Graphics.HCENTER);
		super.flushGraphics(0, 0, WIDTH, HEIGHT);
		if(skipCnt%3==1)
			loadCnt++;
		skipCnt++;		
	}
	
	/**
	 * Continue prompt: question lanImg[49] and answers lanImg[45]/[46], with the selected one
	 * redrawn as lanImg[47] or [48] by winCount[3]. Positions differ for Lang 0. The first frame
	 * clears noPress.
	 */
	public void drawOnContinue()
	{
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				mainGraphics.drawImage(option_back, i * 44, j * 44, 0);
			}
		}
		mainGraphics.setColor(0);
		mainGraphics.fillRect(10, 6, 156, 41);
		mainGraphics.setColor(0xfefefe);
		mainGraphics.fillRect(12, 8, 152, 37);
		mainGraphics.setColor(0x379ee2);
		mainGraphics.fillRect(13, 9, 150, 35);
		mainGraphics.setColor(0x0a38ad);
		mainGraphics.fillRect(14, 10, 148, 33);
		mainGraphics.drawImage(lanImg[69], centerX, 26, Graphics.VCENTER | Graphics.HCENTER);
	
		if(sudoku.Lang == 0)
		{
			mainGraphics.drawImage(lanImg[49], centerX, 60+relY, Graphics.TOP|Graphics.HCENTER);
			mainGraphics.drawImage(lanImg[45], centerX, 145+relY, Graphics.TOP|Graphics.HCENTER);
			mainGraphics.drawImage(lanImg[46], centerX, 165+relY, Graphics.TOP|Graphics.HCENTER);
			if(winCount[3] == 0)
			{
				mainGraphics.drawImage(lanImg[47], centerX, 145+relY, Graphics.TOP|Graphics.HCENTER);
			}
			else 
			{
				mainGraphics.drawImage(lanImg[48], centerX, 165+relY, Graphics.TOP|Graphics.HCENTER);
			}
		}
		else {
			mainGraphics.drawImage(lanImg[49], centerX, 70+relY, Graphics.TOP|Graphics.HCENTER);
			mainGraphics.drawImage(lanImg[45], centerX, 138+relY, Graphics.TOP|Graphics.HCENTER);
			mainGraphics.drawImage(lanImg[46], centerX, 168+relY, Graphics.TOP|Graphics.HCENTER);
			if(winCount[3] == 0)
			{
				mainGraphics.drawImage(lanImg[47], centerX, 138+relY, Graphics.TOP|Graphics.HCENTER);
			}
			else 
			{
				mainGraphics.drawImage(lanImg[48], centerX, 168+relY, Graphics.TOP|Graphics.HCENTER);
			}
		}

		noPress = false;
		canBeRe = true;
	}
	
	/**
	 * Reset prompt with the same answer images and selection as the continue prompt, and question
	 * lanImg[50]; confirming index 0 runs dataReset in changeWinStates.
	 */
	public void drawOnReset()
	{
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				mainGraphics.drawImage(option_back, i * 44, j * 44, 0);
			}
		}
		mainGraphics.setColor(0);
		mainGraphics.fillRect(10, 6, 156, 41);
		mainGraphics.setColor(0xfefefe);
		mainGraphics.fillRect(12, 8, 152, 37);
		mainGraphics.setColor(0x379ee2);
		mainGraphics.fillRect(13, 9, 150, 35);
		mainGraphics.setColor(0x0a38ad);
		mainGraphics.fillRect(14, 10, 148, 33);
		mainGraphics.drawImage(lanImg[67], centerX, 26, Graphics.VCENTER | Graphics.HCENTER);
	
		if (sudoku.Lang == 0) {
			mainGraphics.drawImage(lanImg[50], centerX, 80 + relY, Graphics.TOP | Graphics.HCENTER);
			mainGraphics.drawImage(lanImg[45], centerX, 145 + relY, Graphics.TOP | Graphics.HCENTER);
			mainGraphics.drawImage(lanImg[46], centerX, 165 + relY, Graphics.TOP | Graphics.HCENTER);
			if (winCount[3] == 0) {
				mainGraphics.drawImage(lanImg[47], centerX, 145+relY, Graphics.TOP | Graphics.HCENTER);
			} else {
				mainGraphics.drawImage(lanImg[48], centerX, 165+relY, Graphics.TOP | Graphics.HCENTER);
			}
		}else
		{
			mainGraphics.drawImage(lanImg[50], centerX, 70 + relY, Graphics.TOP | Graphics.HCENTER);
			mainGraphics.drawImage(lanImg[45], centerX, 133 + relY, Graphics.TOP | Graphics.HCENTER);
			mainGraphics.drawImage(lanImg[46], centerX, 168 + relY, Graphics.TOP | Graphics.HCENTER);
			if (winCount[3] == 0) {
				mainGraphics.drawImage(lanImg[47], centerX, 133+relY, Graphics.TOP | Graphics.HCENTER);
			} else {
				mainGraphics.drawImage(lanImg[48], centerX, 168+relY, Graphics.TOP | Graphics.HCENTER);
			}
		}
		noPress = false;
		canBeRe = true;
	}
	
	/**
	 * In-game menu with entries lanImg[7..10], highlighted as lanImg[11..14] by winCount[2]. Row
	 * positions vary with Lang.
	 */
	public void drawOnGameOp()
	{
		// gameTime is refreshed only in OnGame, so banking it every frame freezes the clock here,
		// and returning with timeStep zeroed resumes from the same value.
		endTime = gameTime;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				mainGraphics.drawImage(option_back, i * 44, j * 44, 0);
			}
		}
		mainGraphics.setColor(0);
		mainGraphics.fillRect(10, 6, 156, 41);
		mainGraphics.setColor(0xfefefe);
		mainGraphics.fillRect(12, 8, 152, 37);
		mainGraphics.setColor(0x379ee2);
		mainGraphics.fillRect(13, 9, 150, 35);
		mainGraphics.setColor(0x0a38ad);
		mainGraphics.fillRect(14, 10, 148, 33);
		mainGraphics.drawImage(lanImg[63], centerX, 26, Graphics.VCENTER|Graphics.HCENTER);
		mainGraphics.drawImage(gameImg[32], 145+relX, 200+relY, 0 );
		if(sudoku.Lang == 4)
		{
			mainGraphics.drawImage(lanImg[7], 20, 70+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[8], 20, 95+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[9], 20, 135+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[10], 20, 160+relY, Graphics.TOP|Graphics.LEFT);
			if (winCount[2] == 0) {
				mainGraphics.drawImage(lanImg[11], 20, 70+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 1) {
				mainGraphics.drawImage(lanImg[12], 20, 95+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 2) {
				mainGraphics.drawImage(lanImg[13], 20, 135+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 3) {
				mainGraphics.drawImage(lanImg[14], 20, 160+relY, Graphics.TOP|Graphics.LEFT);
			}
		}else if(sudoku.Lang == 5||sudoku.Lang == 7)
		{
			mainGraphics.drawImage(lanImg[7], 20, 70+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[8], 20, 100+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[9], 20, 130+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[10], 20, 160+relY, Graphics.TOP|Graphics.LEFT);
			if (winCount[2] == 0) {
				mainGraphics.drawImage(lanImg[11], 20, 70+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 1) {
				mainGraphics.drawImage(lanImg[12], 20, 100+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 2) {
				mainGraphics.drawImage(lanImg[13], 20, 130+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 3) {
				mainGraphics.drawImage(lanImg[14], 20, 160+relY, Graphics.TOP|Graphics.LEFT);
			}
		}else if(sudoku.Lang == 6)
		{
			mainGraphics.drawImage(lanImg[7], 20, 70+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[8], 10, 95+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[9], 20, 135+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[10], 20, 160+relY, Graphics.TOP|Graphics.LEFT);
			if (winCount[2] == 0) {
				mainGraphics.drawImage(lanImg[11], 20, 70+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 1) {
				mainGraphics.drawImage(lanImg[12], 10, 95+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 2) {
				mainGraphics.drawImage(lanImg[13], 20, 135+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 3) {
				mainGraphics.drawImage(lanImg[14], 20, 160+relY, Graphics.TOP|Graphics.LEFT);
			}
		}
		else 
		{
			mainGraphics.drawImage(lanImg[7], 25, 81+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[8], 25, 101+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[9], 25, 121+relY, Graphics.TOP|Graphics.LEFT);
			mainGraphics.drawImage(lanImg[10], 25, 141+relY, Graphics.TOP|Graphics.LEFT);
			if (winCount[2] == 0) {
				mainGraphics.drawImage(lanImg[11], 25, 81+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 1) {
				mainGraphics.drawImage(lanImg[12], 25, 101+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 2) {
				mainGraphics.drawImage(lanImg[13], 25, 121+relY, Graphics.TOP|Graphics.LEFT);
			} else if (winCount[2] == 3) {
				mainGraphics.drawImage(lanImg[14], 25, 141+relY, Graphics.TOP|Graphics.LEFT);
			}
		}
		noPress = false;
		canBeRe = true;
		// The save banner is flushed directly because render's own flush comes only after this
		// method returns; isSaving blocks changeWinStates until the wait is over.
		if(isSaving)
		{
			mainGraphics.setColor(0xb4c4d4);
			mainGraphics.fillRect(0, 91, WIDTH, 26);
			mainGraphics.setColor(0x013372);
			mainGraphics.fillRect(0, 93, WIDTH, 22);
			mainGraphics.drawImage(lanImg[40], centerX, 96+relY, Graphics.HCENTER|Graphics.TOP);
			flushGraphics(0, 0, WIDTH, HEIGHT);
			try {
				// Pauses the rendering thread, normally the game loop, for 2 s while the banner is shown.
				Thread.sleep(2000);
			} catch (InterruptedException ex) {
			}
			isSaving = false;
		}
	}
	
	/**
	 * Options: three entries lanImg[37..39], highlighted as lanImg[41..43] by winCount[0]. Entry 0
	 * toggles sound, 1 toggles hints and 2 opens the reset prompt, with on/off images
	 * lanImg[35]/[36] beside the first two. Offsets vary by Lang.
	 */
	public void drawOnOption() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				mainGraphics.drawImage(option_back, i * 44, j * 44, 0);
			}
		}
		mainGraphics.setColor(0);
		mainGraphics.fillRect(10, 6, 156, 41);
		mainGraphics.setColor(0xfefefe);
		mainGraphics.fillRect(12, 8, 152, 37);
		mainGraphics.setColor(0x379ee2);
		mainGraphics.fillRect(13, 9, 150, 35);
		mainGraphics.setColor(0x0a38ad);
		mainGraphics.fillRect(14, 10, 148, 33);
		mainGraphics.drawImage(lanImg[67], centerX, 26, Graphics.VCENTER | Graphics.HCENTER);
		if (sudoku.Lang == 4 || sudoku.Lang == 6) {
			mainGraphics.drawImage(lanImg[37], 5, 81, Graphics.LEFT | Graphics.TOP);
			mainGraphics.drawImage(lanImg[38], 5, 111, Graphics.LEFT | Graphics.TOP);
			mainGraphics.drawImage(lanImg[39], 5, 141, Graphics.LEFT | Graphics.TOP);

			if (winCount[0] == 0) {
				mainGraphics.drawImage(lanImg[41], 5, 81, Graphics.LEFT | Graphics.TOP);
			} else if (winCount[0] == 1) {
				mainGraphics.drawImage(lanImg[42], 5, 111, Graphics.LEFT | Graphics.TOP);
			} else if (winCount[0] == 2) {
				mainGraphics.drawImage(lanImg[43], 5, 141, Graphics.LEFT | Graphics.TOP);
			}
			// Values are left out on the first frame after initWin(OnOption) clears canBeRe; the
			// end of this method sets it again.
			if (canBeRe) {
				if (isSound) {
					mainGraphics.drawImage(lanImg[35], 100+relX, 81+relY, 0);
				} else {
					mainGraphics.drawImage(lanImg[36], 100+relX, 81+relY, 0);
				}
				mainGraphics.drawImage(gameImg[17], 174, 84, Graphics.RIGHT
						| Graphics.TOP);
				if (hintState > 0)
					mainGraphics.drawImage(lanImg[35], 100+relX, 111+relY, 0);
				else if (hintState == 0)
					mainGraphics.drawImage(lanImg[36], 100+relX, 111+relY, 0);
				mainGraphics.drawImage(gameImg[17], 174, 114,
						Graphics.RIGHT | Graphics.TOP);
			}
		}
		else if(sudoku.Lang == 7)
		{
			mainGraphics.drawImage(lanImg[37], 5, 87, Graphics.LEFT | Graphics.TOP);
			mainGraphics.drawImage(lanImg[38], 5, 117, Graphics.LEFT | Graphics.TOP);
			mainGraphics.drawImage(lanImg[39], 5, 141, Graphics.LEFT | Graphics.TOP);

			if (winCount[0] == 0) {
				mainGraphics.drawImage(lanImg[41], 5, 87, Graphics.LEFT | Graphics.TOP);
			} else if (winCount[0] == 1) {
				mainGraphics.drawImage(lanImg[42], 5, 117, Graphics.LEFT | Graphics.TOP);
			} else if (winCount[0] == 2) {
				mainGraphics.drawImage(lanImg[43], 5, 141, Graphics.LEFT | Graphics.TOP);
			}
			if (canBeRe) {
				if (isSound) {
					mainGraphics.drawImage(lanImg[35], 115+relX, 102+relY, Graphics.LEFT | Graphics.BOTTOM);
				} else {
					mainGraphics.drawImage(lanImg[36], 115+relX, 102+relY, Graphics.LEFT | Graphics.BOTTOM);
				}
				mainGraphics.drawImage(gameImg[17], 174, 84, Graphics.RIGHT
						| Graphics.TOP);
				if (hintState > 0)
					mainGraphics.drawImage(lanImg[35], 100+relX, 132+relY, Graphics.LEFT | Graphics.BOTTOM);
				else if (hintState == 0)
					mainGraphics.drawImage(lanImg[36], 100+relX, 132+relY, Graphics.LEFT | Graphics.BOTTOM);
				mainGraphics.drawImage(gameImg[17], 174, 114,
						Graphics.RIGHT | Graphics.TOP);
			}
		}
		else if(sudoku.Lang == 5)
		{
			mainGraphics.drawImage(lanImg[37], 5, 81, Graphics.LEFT | Graphics.TOP);
			mainGraphics.drawImage(lanImg[38], 5, 111, Graphics.LEFT | Graphics.TOP);
			mainGraphics.drawImage(lanImg[39], 5, 150, Graphics.LEFT | Graphics.TOP);

			if (winCount[0] == 0) {
				mainGraphics.drawImage(lanImg[41], 5, 81, Graphics.LEFT | Graphics.TOP);
			} else if (winCount[0] == 1) {
				mainGraphics.drawImage(lanImg[42], 5, 111, Graphics.LEFT | Graphics.TOP);
			} else if (winCount[0] == 2) {
				mainGraphics.drawImage(lanImg[43], 5, 150, Graphics.LEFT | Graphics.TOP);
			}
			if (canBeRe) {
				if (isSound) {
					mainGraphics.drawImage(lanImg[35], 95+relX, 81+relY, 0);
				} else {
					mainGraphics.drawImage(lanImg[36], 95+relX, 81+relY, 0);
				}
				mainGraphics.drawImage(gameImg[17], 174, 84, Graphics.RIGHT
						| Graphics.TOP);
				if (hintState > 0)
					mainGraphics.drawImage(lanImg[35], 95+relX, 111+relY, 0);
				else if (hintState == 0)
					mainGraphics.drawImage(lanImg[36], 95+relX, 111+relY, 0);
				mainGraphics.drawImage(gameImg[17], 174, 114,
						Graphics.RIGHT | Graphics.TOP);
			}
		}
		else 
		{

			mainGraphics.drawImage(lanImg[37], 10, 81, Graphics.LEFT | Graphics.TOP);
			mainGraphics.drawImage(lanImg[38], 10, 111, Graphics.LEFT | Graphics.TOP);
			mainGraphics.drawImage(lanImg[39], 10, 141, Graphics.LEFT | Graphics.TOP);

			if (winCount[0] == 0) {
				mainGraphics.drawImage(lanImg[41], 10, 81, Graphics.LEFT | Graphics.TOP);
			} else if (winCount[0] == 1) {
				mainGraphics.drawImage(lanImg[42], 10, 111, Graphics.LEFT | Graphics.TOP);
			} else if (winCount[0] == 2) {
				mainGraphics.drawImage(lanImg[43], 10, 141, Graphics.LEFT | Graphics.TOP);
			}
			if (canBeRe) {
				if (isSound) {
					mainGraphics.drawImage(lanImg[35], 95+relX, 81+relY, 0);
				} else {
					mainGraphics.drawImage(lanImg[36], 95+relX, 81+relY, 0);
				}
				mainGraphics.drawImage(gameImg[17], 174, 84, Graphics.RIGHT
						| Graphics.TOP);
				if (hintState > 0)
					mainGraphics.drawImage(lanImg[35], 95+relX, 111+relY, 0);
				else if (hintState == 0)
					mainGraphics.drawImage(lanImg[36], 95+relX, 111+relY, 0);
				mainGraphics.drawImage(gameImg[17], 174, 114,
						Graphics.RIGHT | Graphics.TOP);
			}
		}
		noPress = false;
		canBeRe = true;
	}
	
	/**
	 * Level select: three entries lanImg[24..26], highlighted as lanImg[32..34] by winCount[1],
	 * which FIRE turns into level 0..2.
	 */
	public void drawOnLevelSelect() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				mainGraphics.drawImage(option_back, i * 44, j * 44, 0);
			}
		}
		mainGraphics.setColor(0);
		mainGraphics.fillRect(10, 6, 156, 41);
		mainGraphics.setColor(0xfefefe);
		mainGraphics.fillRect(12, 8, 152, 37);
		mainGraphics.setColor(0x379ee2);
		mainGraphics.fillRect(13, 9, 150, 35);
		mainGraphics.setColor(0x0a38ad);
		mainGraphics.fillRect(14, 10, 148, 33);
		mainGraphics.drawImage(lanImg[65], centerX, 26, Graphics.VCENTER|Graphics.HCENTER);
		mainGraphics.drawImage(lanImg[24], 10, 81, Graphics.TOP|Graphics.LEFT);
		mainGraphics.drawImage(lanImg[25], 10, 111, Graphics.TOP|Graphics.LEFT);
		mainGraphics.drawImage(lanImg[26], 10, 141, Graphics.TOP|Graphics.LEFT);
		if(winCount[1]==0)
			mainGraphics.drawImage(lanImg[32], 10, 81, Graphics.TOP|Graphics.LEFT);
		else if(winCount[1]==1)
			mainGraphics.drawImage(lanImg[33], 10, 111, Graphics.TOP|Graphics.LEFT);
		else if(winCount[1]==2)
			mainGraphics.drawImage(lanImg[34], 10, 141, Graphics.TOP|Graphics.LEFT);
		noPress = false;
		canBeRe = true;
	}
	
	/**
	 * Help has four pages lanImg[15..18], chosen by winCount[5]. Unlike the other pop-ups it never
	 * changes noPress.
	 */
	public void drawOnHelp()
	{
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				mainGraphics.drawImage(option_back, i * 44, j * 44, 0);
			}
		}
		mainGraphics.setColor(0);
		mainGraphics.fillRect(10, 5, 156, 41);
		mainGraphics.setColor(0xfefefe);
		mainGraphics.fillRect(12, 7, 152, 37);
		mainGraphics.setColor(0x379ee2);
		mainGraphics.fillRect(13, 8, 150, 35);
		mainGraphics.setColor(0x0a38ad);
		mainGraphics.fillRect(14, 9, 148, 33);
		mainGraphics.drawImage(lanImg[64], centerX, 26, Graphics.VCENTER|Graphics.HCENTER);
		switch (winCount[5]) {
		case 0:
			mainGraphics.drawImage(lanImg[winCount[5] + 15], centerX, 48+relY,
					Graphics.TOP | Graphics.HCENTER);
			break;
		case 1:
			mainGraphics.drawImage(lanImg[winCount[5] + 15], centerX, 48+relY,
					Graphics.TOP | Graphics.HCENTER);
			break;
		case 2:
			mainGraphics.drawImage(lanImg[winCount[5] + 15], centerX, 48+relY,
					Graphics.TOP | Graphics.HCENTER);
			break;
		case 3:
			mainGraphics.drawImage(lanImg[winCount[5] + 15], centerX, 48+relY,
					Graphics.TOP | Graphics.HCENTER);
			break;
		}
		// gameImg[16] marks that LEFT can go back (page above 0) and gameImg[17] that RIGHT can go
		// on (page below 3); Lang 4 lowers the left marker on the last page.
		if(winCount[5]!=0)
		{
			if(sudoku.Lang == 4)
			{
				if(winCount[5]==3)
					mainGraphics.drawImage(gameImg[16], 2, 190, Graphics.LEFT|Graphics.TOP);
				else if(winCount[5]!=3)
					mainGraphics.drawImage(gameImg[16], 2, 180, Graphics.LEFT|Graphics.TOP);
			}
			else
				mainGraphics.drawImage(gameImg[16], 2, 180, Graphics.LEFT|Graphics.TOP);
		}
		if(winCount[5]!=3)
		mainGraphics.drawImage(gameImg[17], 174, 180, Graphics.RIGHT|Graphics.TOP);
	}
	
	/**
	 * Win screen. saveGame has not run yet, so rankData[level+3] is still the previous best, and
	 * timeChar columns 1..3 were filled from it by initWin(OnWin).
	 */
	public void drawOnWin() 
	{
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				mainGraphics.drawImage(option_back, i * 44, j * 44, 0);
			}
		}
		mainGraphics.setColor(0);
		mainGraphics.fillRect(10, 6, 156, 41);
		mainGraphics.setColor(0xfefefe);
		mainGraphics.fillRect(12, 8, 152, 37);
		mainGraphics.setColor(0x379ee2);
		mainGraphics.fillRect(13, 9, 150, 35);
		mainGraphics.setColor(0x0a38ad);
		mainGraphics.fillRect(14, 10, 148,33);
		mainGraphics.drawImage(lanImg[68], centerX, 26, Graphics.VCENTER | Graphics.HCENTER);
		// When a previous best exists and is equal or faster, it shows lanImg[1] with this time
		// and, only with hints off or on level 2, lanImg[0] with the stored best. Otherwise (first
		// clear or a faster time) it shows lanImg[2] with this time. The Lang switch only moves
		// rows.
		if(rankData[level+3]<=gameTime&&rankData[level + 3]!=0)
		{
			int i=0,j=0;
			int i2=0,j2=0;
			switch (sudoku.Lang) {
			case 0:
				i=0;
				i2=0;
				j=0;
				j2=0;
				break;
			case 1:
				i=0;
				i2=0;
				j=0;
				j2=0;
				break;
			case 2:

				i=0;
				i2=0;
				j=0;
				j2=0;
				break;
			case 4:
			case 5:
			case 7:
				i=-10;
				i2=3;
				j=-3;
				j2=6;
				break;
			case 6:
				i=-5;
				i2=-3;
				j=-3;
				j2=6;
				break;
			}
			mainGraphics.drawImage(lanImg[1], 3+relX, 70+relY+i, 0);
			for(int m=0;m<8;m++)
			{
				// Column 0 holds codes shifted by one for timeLayer; the -1 maps them back onto
				// gameImg[19..29], the same glyphs the other columns use.
				mainGraphics.drawImage(gameImg[19+timeChar[m][0]-1], 110+m*8+relX, 71+relY+j, 0);
			}
			if(hintState==0||level==2)
			{
				mainGraphics.drawImage(lanImg[0], 3+relX, 97+relY+i2, 0);
				for(int m=0;m<8;m++)
				{
					mainGraphics.drawImage(gameImg[19+timeChar[m][level+1]], 110+m*8+relX, 98+relY+j2, 0);
				}
			}
		}
		else if(rankData[level + 3]>gameTime||rankData[level + 3]==0)
		{
			mainGraphics.drawImage(lanImg[2], centerX, 60+relY, Graphics.TOP | Graphics.HCENTER);
			for(int m=0;m<8;m++)
			{
				mainGraphics.drawImage(gameImg[19+timeChar[m][0]-1], 45+m*10+relX, 98+relY, 0);
			}
		}
		
		// Two win-menu entries lanImg[3],[4], with cursor images from lanImg[5] chosen by
		// winCount[6]; changeWinStates treats index 1 as a new game and 0 as a return to the menu.
		drawOnWinAct(lanImg,3,2,135+relY,5+1,5);
	}
	
	/**
	 * Score check: three rows of two glyphs from scoreChar, showing full, currect and empty from
	 * top to bottom.
	 */
	public void drawOnCheck(){
		for(int i=0;i<4;i++){
			for(int j=0;j<6;j++){
				mainGraphics.drawImage(option_back, i*44, j*44, 0);
			}
		}
		for(int i = 0;i<3;i++)
		{
			for(int j = 0;j<2;j++)
			{
				mainGraphics.drawImage(gameImg[19+scoreChar[i*2+j]], 88+j*8+relX, 18+i*20+relY, 0);
			}
		}
	}
	/**
	 * Reveals num entries one after another in the centre column. Row spacing y1 depends on Lang,
	 * and y moves down 10 for Lang 4..7. The entry being revealed is drawn at its final x, so
	 * menuItemX only times the reveal: with speedX 50 each entry appears after two frames.
	 */
	public void drawOnWinAct(Image reImg[],int startCode,int num,int y,int num2,
			int num3) {
		// int num, 选项的数目，用来决定移动动画的结束
		// int y, 滑出的选项图标的纵坐标
		// int num2, 光标所在的选项的图标的数组号
		// int num3, 光标的初始化图标号
		int x = centerX;
		int y1 = 0;
		switch (sudoku.Lang) {
		case 4:
		case 6:
			y1 = 34;
			y += 10;
			break;
		case 5:
		case 7:
			y1 = 40;
			y += 10;
			break;
		default:
			y1 = 26;
			break;
		}
		if (menuList < num) {
			menuItemX += speedX;
			mainGraphics.drawImage(reImg[count + startCode], x, y + count * y1, Graphics.TOP
					| Graphics.HCENTER);

			if (menuItemX == 0) {
				menuList++;
				count++;
				menuItemX = -100;
			}
		}
		for (int i = startCode; i < menuList + startCode; i++) {
			mainGraphics.drawImage(reImg[i], x, y + y1 * (i - startCode), Graphics.TOP
					| Graphics.HCENTER);
		}
		if (menuList == num) {
			drawCursor(reImg,winCount[num2], num3, x, y - 1 + winCount[num2] * y1, Graphics.TOP
					| Graphics.HCENTER);

			noPress = false;
			canBeRe = true;
		}
	}
	
	/**
	 * Same slide-in as drawItemAct, with a fixed resting x of 65.
	 */
	public void drawOnContinueAct(Image reImg[],int startCode,int num,int y,int num2,
    		int num3) {
		///int num, 选项的数目，用来决定移动动画的结束
		///int y, 滑出的选项图标的纵坐标
		///int num2, 光标所在的选项的图标的数组号
		///int num3, 光标的初始化图标号
    	int x = 65;
    	if (menuList < num) {
			menuItemX += speedX;
			mainGraphics.drawImage(reImg[count+startCode], menuItemX + relX, y + count*20, 0);
			if (menuItemX == 0) {
				menuList++;
				count++;
				menuItemX = -100;
			}
		}
		for (int i = startCode; i < menuList+startCode; i++) {
			mainGraphics.drawImage(reImg[i], x + relX, y + 20 * (i-startCode), Graphics.TOP|Graphics.LEFT);
		}
		if (menuList == num) {
			drawCursor(reImg,winCount[num2], num3, x - 1, y - 1 + winCount[num2] * 20, 0);
			noPress = false;
			canBeRe = true;
		}
    }
	
	/**
	 * Same slide-in, with x 10 and 30 px row spacing, the spacing of the option rows at 81, 111
	 * and 141.
	 */
	public void drawOptionAct(Image reImg[],int startCode,int num,int y,int num2,
    		int num3) {
		///int num, 选项的数目，用来决定移动动画的结束
		///int y, 滑出的选项图标的纵坐标
		///int num2, 光标所在的选项的图标的数组号
		///int num3, 光标的初始化图标号
    	int x = 10;
    	if (menuList < num) {
			menuItemX += speedX;
			mainGraphics.drawImage(reImg[count+startCode], menuItemX + relX, y + count*30, 0);
			if (menuItemX == 0) {
				menuList++;
				count++;
				menuItemX = -100;
			}
		}
		for (int i = startCode; i < menuList+startCode; i++) {
			mainGraphics.drawImage(reImg[i], x + relX, y + 30 * (i-startCode), Graphics.TOP|Graphics.LEFT);
		}
		if (menuList == num) {
			drawCursor(reImg,winCount[num2], num3, x - 1, y - 1 + winCount[num2] * 30, 0);
			noPress = false;
			canBeRe = true;
		}
    }
	
	public synchronized void keyPressed(int keyCode) //记录按键，由游戏循环处理
		{
			// Keys are only recorded here. The loop thread acts on them, and each handler zeroes
			// them afterwards, so one press acts once. A press made while a handler runs waits
			// here until it ends, so the zeroing doesn't drop it.
			this.keyName = keyCode;//原始键值
			this.keyCode = getGameAction(keyCode);//游戏动作
		}
	
	/**
	 * Order matters: gameInput sets the cursor's base frame, changeNum then adds the animation
	 * step, and checkTime refreshes the clock layer before render.
	 */
	public void changeGameStates() {
		gameInput();
		changeNum();
		checkTime();
	}
	
	/**
	 * Redraws the whole frame each pass: a white clear over the real screen, then the view for
	 * gameState, then a flush of the 176x220 area. In a game, used-up digits are marked at the
	 * bottom before the LayerManager paints, and the picker is drawn last.
	 */
	public void render() {
		mainGraphics.setColor(255, 255, 255);
		mainGraphics.fillRect(0, 0, ScreenWidth, ScreenHeight);		
		if (gameState == OnGame) {
			mainGraphics.drawImage(gameImg[0], relX, relY, 0);
			mainGraphics.drawImage(gameImg[7], 18+relX, 14+relY, 0);
			for (int i = 0; i < 9; i++) {
		    	if(GameLogic.numList[i] <= 0)
		    	{
		    		mainGraphics.drawImage(gameImg[8], 17+relX + 16*i, 186+relY, 0);
		    	}
			}
			layerManager.paint(mainGraphics, 0, 0);
			if (openMiniMap)
				drawMiniMap(mmapType);
		} else if (gameState == OnMenu) {
			drawMenu();
		}
		else if (gameState > OnRank) {
			switch (gameState) {
			case OnOption:
				drawOnOption();
				mainGraphics.drawImage(gameImg[32], 145+relX, 200+relY, 0 );
				break;
			case OnHelp:
				drawOnHelp();
				mainGraphics.drawImage(gameImg[32], 145+relX, 200+relY, 0 );
				break;
			case OnContinue:
				drawOnContinue();
				mainGraphics.drawImage(gameImg[32], 145+relX, 200+relY, 0 );
				break;
			case OnLevelSelect:
				drawOnLevelSelect();
				mainGraphics.drawImage(gameImg[32], 145+relX, 200+relY, 0 );
				break;
			case OnGameOp:
				drawOnGameOp();
				break;
			case OnReset:
				drawOnReset();
				break;
			case OnWin:
				drawOnWin();
				break;
			case OnCheck:
				drawOnCheck();
				break;
			}
		}
		else if(gameState == OnRank)
		{
			drawRank();
			mainGraphics.drawImage(gameImg[32], 145+relX, 200+relY, 0 );
		}
		super.flushGraphics(0, 0, WIDTH, HEIGHT);
	}
	
	/**
	 * Game-screen input, run once per pass under the same lock as keyPressed. Arrow and fire keys
	 * move the cursor or picker and open or use the picker. Then the board and sprites are
	 * refreshed, and soft, '0' and digit keys act on the raw code. Both key fields are cleared at
	 * the end.
	 */
	public synchronized void gameInput()
	{
		// Only negative raw codes are read as game actions, so digit keys, which getGameAction may
		// also map to directions, enter digits without moving the cursor.
		if(keyName < 0)
		{
			switch (keyCode) {
			case UP:
				if (frameCount == 0) {
					playSound(4);
					if (!openMiniMap) {
						curY -= 16;
						// With mapY 34 the top row is at curY 30. UP from there gives 14, which is
						// below 30, so curY wraps to 30+128 = 158, the bottom row, and countY to
						// 8.
						curY = (curY - mapY + 4) < 0 ? mapY - 4 + 128 : curY;
						countY = (countY - 1) < 0 ? 8 : countY - 1;
					}
				}
				break;
			case LEFT:
				if (frameCount == 0) {
					playSound(4);
					if (!openMiniMap) {
						curX -= 16;
						curX = (curX - mapX + 3) < 0 ? mapX - 3 + 128 : curX;
						countX = (countX - 1) < 0 ? 8 : countX - 1;
					} else if (countX <= 4) {
						cur2X -= 7;
						cur2X = (cur2X - miniMapX) < 0 ? miniMapX + 56
								: cur2X;

						count2X = (count2X - 1) < 0 ? 8 : count2X - 1;
					} else if (countX > 4) {
						cur2X -= 7;
						cur2X = (cur2X - miniMapX + 56) < 0 ? miniMapX : cur2X;
						count2X = (count2X - 1) < 0 ? 8 : count2X - 1;
					}
				}
				break;
			case DOWN:
				if (frameCount == 0) {
					playSound(4);
					if (!openMiniMap) {
						curY += 16;
						// DOWN from the bottom row gives 158+16 = 174, and 174-34-128 = 12 > 0, so
						// curY returns to 30 and countY to (8+1)%9 = 0.
						curY = (curY - mapY - 128) > 0 ? mapY - 4 : curY;
						countY = (countY + 1) % 9;
					}
				}
				break;
			case RIGHT:
				if (frameCount == 0) {
					playSound(4);
					if (!openMiniMap) {
						curX += 16;
						curX = (curX - mapX - 128) > 0 ? mapX - 3 : curX;
						countX = (countX + 1) % 9;
					} else if (countX <= 4) {
						cur2X += 7;
						cur2X = (cur2X - miniMapX - 56) > 0 ? miniMapX
								: cur2X;
						count2X = (count2X + 1) % 9;
					} else if (countX > 4) {
						cur2X += 7;
						cur2X = (cur2X - miniMapX) > 0 ? miniMapX - 56
								: cur2X;
						count2X = (count2X + 1) % 9;
					}
				}
				break;
			// With the picker open, FIRE writes digit count2X+1 and closes it.
			case FIRE:
				if (openMiniMap)
				{
					playSound(2);
					readyNum = count2X+1;
					writeNum();
					openMiniMap = false;
				} 
				else {
					playSound(6);
					// The picker does not open on cells whose mapSign is 2. Its position is still
					// computed: columns 0..4 get a left-anchored picker 12 px right of the cursor,
					// the others a right-anchored one ending at curX-1, with the highlight on
					// index 4.
					if(GameLogic.mapSign[countY][countX] != 2)
					{
						openMiniMap = true;
						count2X = 4;
					}
					// 小地图的锚点：左侧格子向右展开，右侧格子向左展开
					if (countX <= 4) {
						miniMapX = curX + 12;
						mmapType = Graphics.LEFT;
						cur2X = miniMapX + 4 * 7;
					} else if (countX > 4) {
						miniMapX = curX - 1;
						mmapType = Graphics.RIGHT;
						cur2X = miniMapX - 4 * 7;
					}
					if (countY <= 4) {
						miniMapY = curY + 12;
					} else if (countY > 4) {
						miniMapY = curY + 1;
					}

					cur2Y = miniMapY;
				}
				break;
			}
		}
		// Rewrites all 81 board tiles from GameLogic each pass, so a change made by writeNum or
		// remove shows up on the next frame.
		checkNum();
		curNum.setPosition(curX - 1, curY);
		// 在交替颜色的3x3宫中使用另一种光标帧
		if ((countX % 9 == 3 || countX % 9 == 4 || countX % 9 == 5)
				&& countY % 9 < 3) {
			// Frame 6 marks boxes whose box row plus box column is odd, (0,1), (1,0), (1,2) and
			// (2,1); for example countX 4 and countY 1 lie in box (0,1).
			cursor.setFrame(6);
		} else if ((countX % 9 == 0 || countX % 9 == 1 || countX % 9 == 2)
				&& (countY % 9 == 3 || countY % 9 == 4 || countY % 9 == 5)) {
			cursor.setFrame(6);
		} else if ((countX % 9 == 6 || countX % 9 == 7 || countX % 9 == 8)
				&& (countY % 9 == 3 || countY % 9 == 4 || countY % 9 == 5)) {
			cursor.setFrame(6);
		}else if ((countX % 9 == 3 || countX % 9 == 4 || countX % 9 == 5)
				&& countY % 9 > 5) {
			cursor.setFrame(6);
		} else {
			cursor.setFrame(0);
		}
		cursor.setPosition(curX, curY);
		// Blanks the selected cell after checkNum refilled it, so curNum's copy is the only tile
		// shown there.
		numLayer.setCell(countX, countY, 0);
		switch(keyName)
		{
		// Left soft closes an open picker; otherwise it removes the entry of a cell whose mapSign
		// is 1 or 3, and does nothing on other cells.
		case LEFTSOFT:
			if(openMiniMap)
			{
				openMiniMap = false;
				break;
			}
			else if(GameLogic.mapSign[countY][countX] == 1||GameLogic.mapSign[countY][countX] == 3)
			{
				playSound(5);
				gameLogic.remove(countY, countX);
			}
			break;
		case RIGHTSOFT:
			initWin(OnGameOp);
			gameState = OnGameOp;
			break;
		case '0':
			// The score check keeps the clock where it is, as the in-game menu does.
			endTime = gameTime;
			checkScore();
			gameState = OnCheck;
			break;
		// With the picker closed, a digit key writes that digit at once, even during the cursor
		// animation. With it open, the key only moves the highlight to index digit-1, using the
		// arrow keys' anchor-dependent position.
		case '1':
			playSound(2);
			if (!openMiniMap) {
				readyNum = 1;
				writeNum();
			} else {
				count2X = 0;
				if (mmapType == Graphics.LEFT)
					cur2X = miniMapX + 7 * count2X;
				else if (mmapType == Graphics.RIGHT)
					cur2X = miniMapX + 7 * count2X - 56;
			}
			break;
		case '2':
			playSound(2);
			if (!openMiniMap) {
				readyNum = 2;
				writeNum();
			} else {
				count2X = 1;
				if (mmapType == Graphics.LEFT)
					cur2X = miniMapX + 7 * count2X;
				else if (mmapType == Graphics.RIGHT)
					cur2X = miniMapX + 7 * count2X - 56;
			}
			break;
		case '3':
			playSound(2);
			if (!openMiniMap) {
				readyNum = 3;
				writeNum();
			} else {
				count2X = 2;
				if (mmapType == Graphics.LEFT)
					cur2X = miniMapX + 7 * count2X;
				else if (mmapType == Graphics.RIGHT)
					cur2X = miniMapX + 7 * count2X - 56;
			}
			break;
		case '4':
			playSound(2);
			if (!openMiniMap) {
				readyNum = 4;
				writeNum();
			} else {
				count2X = 3;
				if (mmapType == Graphics.LEFT)
					cur2X = miniMapX + 7 * count2X;
				else if (mmapType == Graphics.RIGHT)
					cur2X = miniMapX + 7 * count2X - 56;
			}
			break;
		case '5':
			playSound(2);
			if (!openMiniMap) {
				readyNum = 5;
				writeNum();
			} else {
				count2X = 4;
				if (mmapType == Graphics.LEFT)
					cur2X = miniMapX + 7 * count2X;
				else if (mmapType == Graphics.RIGHT)
					cur2X = miniMapX + 7 * count2X - 56;
			}
			break;
		case '6':
			playSound(2);
			if (!openMiniMap) {
				readyNum = 6;
				writeNum();
			} else {
				count2X = 5;
				if (mmapType == Graphics.LEFT)
					cur2X = miniMapX + 7 * count2X;
				else if (mmapType == Graphics.RIGHT)
					cur2X = miniMapX + 7 * count2X - 56;
			}
			break;
		case '7':
			playSound(2);
			if (!openMiniMap) {
				readyNum = 7;
				writeNum();
			} else {
				count2X = 6;
				if (mmapType == Graphics.LEFT)
					cur2X = miniMapX + 7 * count2X;
				else if (mmapType == Graphics.RIGHT)
					cur2X = miniMapX + 7 * count2X - 56;
			}
			break;
		case '8':
			playSound(2);
			if (!openMiniMap) {
				readyNum = 8;
				writeNum();
			} else {
				count2X = 7;
				if (mmapType == Graphics.LEFT)
					cur2X = miniMapX + 7 * count2X;
				else if (mmapType == Graphics.RIGHT)
					cur2X = miniMapX + 7 * count2X - 56;
			}
			break;
		case '9':
			playSound(2);
			if (!openMiniMap) {
				readyNum = 9;
				writeNum();
			} else {
				count2X = 8;
				if (mmapType == Graphics.LEFT)
					cur2X = miniMapX + 7 * count2X;
				else if (mmapType == Graphics.RIGHT)
					cur2X = miniMapX + 7 * count2X - 56;
			}
			break;
		}
		keyCode = 0;
		keyName = 0;
	}
	
	/**
	 * Starts the cursor animation, with isStarted set and curNum at frame 0, and hands the digit
	 * and cell to putNumEasy. On a win it switches to OnWin at once; saveGame runs only when the
	 * win screen is left.
	 */
	public void writeNum() {
		isStarted = true;
		curNum.setFrame(0);
		gameLogic.putNumEasy(readyNum,countY, countX);
		if(gameLogic.isWin(level)||ischeat)
		{
			isWin = true;
			initWin(OnWin);
			gameState = OnWin;
		}
	}
	
	/**
	 * Picks every cell's tile as madeMap does. With hints on at levels 0 and 1, signs above 2 keep
	 * their own block; otherwise they are drawn as sign 1. For example, sign 3 with tempKeeper 4
	 * is tile 22 with hints and tile 4 without.
	 */
	public void checkNum() {
		int frameChoose = 0;

		if (level < 2 && hintState > 0) {
			for (int row = 0; row < 9; row++) {
				for (int col = 0; col < 9; col++) {
					if (GameLogic.mapSign[row][col] == 0)
						frameChoose = GameLogic.mapSign[row][col];
					else
						frameChoose = GameLogic.tempKeeper[row][col]
								+ (GameLogic.mapSign[row][col] - 1) * 9;
					numLayer.setCell(col, row, frameChoose);
				}
			}
		} else if (level == 2 || hintState == 0) {
			for (int row = 0; row < 9; row++) {
				for (int col = 0; col < 9; col++) {
					int tempNum = GameLogic.mapSign[row][col]>2? 1:GameLogic.mapSign[row][col];
					if (tempNum == 0)
						frameChoose = tempNum;
					else
						frameChoose = GameLogic.tempKeeper[row][col] + (tempNum - 1)*9;
					numLayer.setCell(col, row, frameChoose);
				}
			}
		}

		// While the write animation runs, curNum keeps the frame 0 set by writeNum; afterwards it
		// takes the selected cell's tile by the same rule.
		if (!isStarted) {
			if (level < 2 && hintState > 0) {
				for (int row = 0; row < 9; row++) {
					for (int col = 0; col < 9; col++) {
						if (GameLogic.mapSign[countY][countX] == 0)
							frameChoose = GameLogic.mapSign[countY][countX];
						else
							frameChoose = GameLogic.tempKeeper[countY][countX]
									+ (GameLogic.mapSign[countY][countX] - 1) * 9;
						curNum.setFrame(frameChoose);
					}
				}
			} else if (level == 2 || hintState == 0) {
				for (int row = 0; row < 9; row++) {
					for (int col = 0; col < 9; col++) {
						int tempNum = GameLogic.mapSign[countY][countX]>2? 1:GameLogic.mapSign[countY][countX];
						if (tempNum == 0)
							frameChoose = tempNum;
						else
							frameChoose = GameLogic.tempKeeper[countY][countX] + (tempNum - 1)*9;
						curNum.setFrame(frameChoose);
					}
				}
			}
		}
	}
	
	/**
	 * Main-menu input. While noPress is set, keys are dropped. Only non-positive raw codes count,
	 * so digit keys do nothing here. RIGHTSOFT quits, UP/DOWN cycle winCount[7] over 0..4 with
	 * wrap, and FIRE opens the chosen screen.
	 */
	public synchronized void changeMenuStates() {
		if (noPress) {
			keyCode = 0;
			keyName = 0;
			return;
		}
		if (keyName <= 0) {
			switch(keyName)
			{
			case RIGHTSOFT:
				quitApp();
				break;
			default:
				switch (keyCode) {
				case UP:
					winCount[7] = (winCount[7] - 1) < 0 ? 4 : winCount[7] - 1;
					playSound(6);
					break;
				case DOWN:
					winCount[7] = (winCount[7] + 1) % 5;
					playSound(6);
					break;
				case FIRE:
					// 检查用户选择的选项
					playSound(2);
					// The continue prompt is offered only for a positive saved time; a game saved
					// at time 0 counts as none and leads to level select.
					if (winCount[7] == 0){
						if(rankData[37] > 0)
						{
							initWin(OnContinue);
							gameState = OnContinue;
						}
						else if(rankData[37] == 0)
						{
							initWin(OnLevelSelect);
							isContinue = false;
							gameState = OnLevelSelect;
						}
					}
					else if (winCount[7] == 1)
					{
						initRank();
						gameState = OnRank;
						rankPage = 1;
					}
					else if (winCount[7] == 2)
					{
						initWin(OnOption);
						gameState = OnOption;
					}
					else if (winCount[7] == 3) {
						gameState = OnHelp;
					}
					else if (winCount[7] == 4)
					{
						quitApp();
					}
					break;
				}
			}
		}
		keyCode = 0;
	}
	
	/**
	 * Input for every state from OnRank up. Keys are dropped while noPress is set or the save
	 * banner is up. RIGHTSOFT is handled first and leaves the screen: back to the game from the
	 * in-game menu or score check, after saving from the win screen, after storing settings from
	 * options, and otherwise to the menu.
	 */
	public synchronized void changeWinStates() {
		if (noPress || isSaving)//等待所有的动画结束
        {
            keyCode = 0;//重置键值
            keyName=0;
            return;
        }
		switch (keyName) {
		case RIGHTSOFT:
			if (gameState == OnGameOp) {
				// endTime already holds the banked time, so zeroing timeStep resumes the clock
				// where it stopped.
				sudoku.timeStep = 0;
				gameState = OnGame;
				keyName=0;
			} else if (gameState == OnCheck) {
				sudoku.timeStep = 0;
				gameState = OnGame;
				keyName=0;
			}
			else if(gameState==OnWin)
			{
				saveGame();
				initRank();
				gameState = OnMenu;
				initMenu();
				keyName=0;
			}
			else if(gameState==OnOption)
			{
				PutUserNV();
				gameState = OnMenu;
				initMenu();
			}
			else if(gameState !=OnGameOp&&gameState !=OnCheck&& gameState!=OnWin)
			{
				gameState = OnMenu;
				initMenu();
			}
			keyName=0;
			break;
		}
		if(keyName <= 0)
			switch (keyCode) {
			case UP:
				if (gameState == OnContinue || gameState == OnReset) {
					// The yes/no prompts and the win menu have two entries, so adding one modulo 2
					// toggles for both UP and DOWN.
					winCount[3] = (winCount[3] + 1) % 2;
					playSound(6);
				} else if (gameState == OnGameOp) {
					winCount[2] = ((winCount[2] - 1) >= 0 ? (winCount[2] - 1)
							: 3);
					playSound(6);
				} 
				else if (gameState == OnOption) {
					winCount[0] = ((winCount[0] - 1) >= 0 ? (winCount[0] - 1)
							: 2);
					playSound(6);
				}
				else if (gameState == OnLevelSelect) {
					winCount[1] = ((winCount[1] - 1) >= 0 ? (winCount[1] - 1)
							: 2);
					playSound(6);
				}
				else if (gameState == OnWin) {
					winCount[6] = (winCount[6] + 1) % 2;
					playSound(6);
				}
				break;
			case LEFT:
				// Rank pages stay within 1..4 and help pages within 0..3, because LEFT acts only
				// above the lower bound and RIGHT only below the upper, so the wrap expressions
				// never trigger.
				if (gameState == OnRank && rankPage > 1 && rankPage <= 4) {
					rankPage = (rankPage - 1);
					playSound(6);
				} else if (gameState == OnHelp && winCount[5] > 0
						&& winCount[5] <= 3) {
					winCount[5] = (winCount[5] - 1) >= 0 ? winCount[5] - 1 : 3;
					playSound(6);
				} 
				else if(gameState == OnOption)
				{
					if(winCount[0] == 3)
						sudoku.Lang = sudoku.Lang -1>=0?sudoku.Lang -1:2;
					else if(winCount[0] == 0)
						isSound = !isSound;
					else if(winCount[0] == 1){
						hintState = (hintState == 0 ? 1 : 0);
						rankData[38] = hintState;
					}
					playSound(6);
				}
				break;
			case RIGHT:
				if (gameState == OnRank && rankPage >= 1 && rankPage < 4) {
					rankPage = (rankPage + 1);
					playSound(6);
				} else if (gameState == OnHelp && winCount[5] >= 0
						&& winCount[5] < 3) {
					winCount[5] = (winCount[5] + 1) % 4;
					playSound(6);
				} 
				else if(gameState == OnOption)
				{
					if(winCount[0] == 3)
					{
						sudoku.Lang = (sudoku.Lang +1)%3;
						rankData[2] = sudoku.Lang+1;
					}
					else if(winCount[0] == 0)
						isSound = !isSound;
					else if(winCount[0] == 1)
					{
						hintState = (hintState == 0 ? 1 : 0);
						rankData[38] = hintState;
					}
					playSound(6);
				}
				break;
			case DOWN:
				if (gameState == OnContinue || gameState == OnReset) {
					winCount[3] = (winCount[3] + 1) % 2;
					playSound(6);
				} else if (gameState == OnGameOp) {
					winCount[2] = (winCount[2] + 1) % 4;
					playSound(6);
				} 
				else if (gameState == OnOption) {
					winCount[0] = (winCount[0] + 1) % 3;
					playSound(6);
				}
				else if (gameState == OnLevelSelect) {
					winCount[1] = (winCount[1] + 1) % 3;
					playSound(6);
				}
				else if (gameState == OnWin) {
					winCount[6] = (winCount[6] + 1) % 2;
					playSound(6);
				}
				break;
			case FIRE:
				if (gameState == OnContinue && (winCount[3] == 0)) {
					playSound(2);
					// isContinue must be set before initGame, which then reloads the saved board
					// through loadData(1) and madeMap instead of making a new puzzle.
					isContinue = true;
					initGame();
					gameState = OnGame;
				} 
				else if (gameState == OnContinue && (winCount[3] == 1))
				{
					playSound(2);
					isContinue = false;
					initWin(OnLevelSelect);
					gameState = OnLevelSelect;
				}
				else if (gameState == OnReset) {
					// Confirming wipes all saved data and returns to the menu; declining goes back
					// to options with the first entry selected.
					if(winCount[3] == 0)
					{
						playSound(2);
						dataReset();
						gameState = OnMenu;
						initMenu();
					}
					else if(winCount[3] == 1)
					{
						playSound(2);
						winCount[0] = 0;
						gameState = OnOption;
					}
					
				} 
				else if (gameState == OnGameOp)
				{
					playSound(2);
					// Entry 0 saves and raises isSaving, which shows the banner for 2 s and blocks
					// input. Entries 1 and 2 call restart or newGame. Entry 3 drops the layer
					// manager and returns to the menu.
					if (winCount[2] == 0)
					{
						saveGame();
						isSaving = true;
					}
					else if (winCount[2] == 1)
					{
						restart();
						gameState = OnGame;
					}
					else if(winCount[2] ==2)
					{
						newGame();
						gameState = OnGame;
					}
					else if (winCount[2] == 3) {
						layerManager = null;
						gameState = OnMenu;
						initMenu();
					}
				}
				else if (gameState == OnOption) {
					playSound(2);
					if (winCount[0] == 0) {
						isSound = !isSound;
					}
					else if(winCount[0] == 1)
					{
						hintState = (hintState == 0? 1:0 );
						rankData[38] = hintState;
					}
					else if(winCount[0] == 2)
					{
						winCount[4] = 0;
						initWin(OnReset);
						gameState = OnReset;
					}
				}else if(gameState == OnLevelSelect){
					// level must be set before initGame, because initNum1 and madeMap take it.
					playSound(2);
					if (winCount[1] == 0)
						level = 0;
					else if (winCount[1] == 1)
						level = 1;
					else if (winCount[1] == 2)
						level = 2;
					initGame();
					gameState = OnGame;
				} 
				else if(gameState ==OnWin)
				{
					// Saves with isWin still true, so saveGame takes the ranking branch, then
					// either deals a new game at the same level or returns to the menu.
					isContinue = false;
					stopSound();
					saveGame();
					playSound(2);
					if(winCount[6] == 1)
					{
						newGame();
						gameState = OnGame;
					}
					else if(winCount[6] == 0)
					{
						initRank();
						gameState = OnMenu;
						initMenu();
					}
				}
				break;
			}
		keyCode = 0;
	}
	
	/**
	 * Overwrites record 1 of "sudoku" with 1172 zero bytes, the size loadData creates, then
	 * reloads rankData from it. The "Action" store is untouched, so loadData's GetUserNV puts the
	 * sound and hint settings back into [38] and [39]. A RecordStoreException is only printed.
	 */
	public void dataReset()
	{
		try {
			RecordStore reStore = RecordStore.openRecordStore("sudoku", true);
			byte data[] = new byte[(252+rankData.length) * 4];
			for (int i = 0; i < data.length; i++) {
				data[i] = 0;
			}
			reStore.setRecord(1, data, 0, data.length);
			data = null;
			reStore.closeRecordStore();
			reStore = null;
			loadData(0);
			isContinue = false;
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds the 9x9 board of 16-pixel tiles from gameImg[2] and the 8x1 clock of 7x8 tiles from
	 * gameImg[5]. A new game shows every mapSign with its own tile block. A continued game folds
	 * signs above 2 into sign 1 when levelInfo is 2 or hints are off.
	 */
	public void madeMap(int levelInfo)
	{
		numLayer = new TiledLayer(9,9,gameImg[2],16,16);
		int frameChoose = 0;
		if(!isContinue)
		{
			for (int row = 0; row < 9; row++) {
				for (int col = 0; col < 9; col++) {
					if (GameLogic.mapSign[row][col] == 0)
						frameChoose = GameLogic.mapSign[row][col];
					else
						frameChoose = GameLogic.tempKeeper[row][col] + (GameLogic.mapSign[row][col] - 1) * 9;
					numLayer.setCell(col, row, frameChoose);
				}
			}
		}
		else if(levelInfo == 2||hintState == 0)
		{
			for (int row = 0; row < 9; row++) {
				for (int col = 0; col < 9; col++) {
					int tempNum = GameLogic.mapSign[row][col]>2? 1:GameLogic.mapSign[row][col];
					if (tempNum == 0)
						frameChoose = tempNum;
					else
						frameChoose = GameLogic.tempKeeper[row][col] + (tempNum - 1)*9;
					numLayer.setCell(col, row, frameChoose);
				}
			}
		}
		else if(levelInfo<2&&hintState>0)
		{
			for (int row = 0; row < 9; row++) {
				for (int col = 0; col < 9; col++) {
					if (GameLogic.mapSign[row][col] == 0)
						frameChoose = GameLogic.mapSign[row][col];
					else
						frameChoose = GameLogic.tempKeeper[row][col]
								+ (GameLogic.mapSign[row][col] - 1) * 9;
					numLayer.setCell(col, row, frameChoose);
				}
			}
		}
		timeLayer = new TiledLayer(8,1,gameImg[5],7,8);
		// Codes for 00:00:00 under checkTime's +1 shift: 1 is digit 0 and 11 the separator. Column
		// 2 keeps this 11 because checkTime never rewrites it.
		int[] firstTime = new int[]{1,1,11,1,1,11,1,1};
		for(int i = 0;i<timeChar.length;i++)
		{
			timeLayer.setCell(i, 0, firstTime[i]);
		}
	}
	
	/**
	 * Clears the loop flag, then calls the MIDlet's destroyApp and notifyDestroyed from the loop
	 * thread.
	 */
	public void quitApp() {
		noStopRequested = false;
		sudoku.destroyApp(true);
		sudoku.notifyDestroyed();
	}
	
	/**
	 * isWin selects between two paths. An unfinished game stores level, elapsed time, hint state
	 * and the packed counts, then saveData(-1) writes them with the board. A won game counts the
	 * win, updates the level's best time and five-entry list, clears [37] so no continue is
	 * offered, and writes only the 41 ints with saveData(0).
	 */
	public void saveGame() {
		boolean isNew = false;
		if (!isWin) {
			rankData[36] = level + 1;
			// checkTime runs only in OnGame, so from the in-game menu the time banked in endTime
			// is taken instead of gameTime.
			if (gameState == OnGameOp) {
				gameTime = endTime;
			}
			rankData[37] = gameTime;
			rankData[38] = hintState;
			// Example: full 12, currect 34 and empty 5 pack to 123405, which initGame splits with
			// /10000%100, /100%100 and %100, so each count must stay below 100.
			rankData[40] = gameLogic.full * 10000 + gameLogic.currect * 100
					+ gameLogic.empty;
			saveData(-1);
		} else {
			rankData[1]++;

			// The best time is replaced when unset (0) or slower; a tie keeps the old value.
			if (rankData[3 + level] > gameTime || rankData[3 + level] == 0) {
				rankData[3 + level] = gameTime;
			}

			// Inserts into the sorted list at 6+level*5, fastest first, where 0 means empty.
			// Example: with 100, 200, 0, 0, 0 and gameTime 150, slot 1 is slower, so slots 1..3
			// shift to 2..4 and 150 goes in slot 1, giving 100, 150, 200, 0, 0. The flags at
			// 21+level*5 move in step, and setting i to 4 ends the loop.
			for (int i = 0; i < 4; i++) {
				if (rankData[6 + level * 5 + i] == 0) {
					rankData[6 + level * 5 + i] = gameTime;
					if (hintState > 0)
						rankData[21 + level * 5 + i] = 2;
					else
						rankData[21 + level * 5 + i] = 1;
					isNew = true;
					i = 4;
				}
				else if ((rankData[6 + level * 5 + i] > gameTime)) {
					// 将第i名及之后的记录后移一位
					for (int j = 3; j >= i; j--) {
						rankData[7 + level * 5 + j] = rankData[6 + level * 5 + j];
						rankData[22 + level * 5 + j] = rankData[21 + level * 5 + j];
					}
					rankData[6 + level * 5 + i] = gameTime;
					if (hintState > 0)
						rankData[21 + level * 5 + i] = 2;
					else
						rankData[21 + level * 5 + i] = 1;
					isNew = true;
					i = 4;
				}
			}
			// The loop checks only slots 0..3; this handles slot 4, replacing it when it is empty
			// or slower and nothing was inserted earlier.
			if (((rankData[10 + level * 5] > gameTime) || rankData[10 + level * 5] == 0) && !isNew) {
				rankData[10 + level * 5] = gameTime;
				if (hintState > 0)
					rankData[25 + level * 5] = 2;
				else
					rankData[25 + level * 5] = 1;
			}

			rankData[36] = level + 1;
			rankData[37] = 0;
			rankData[38] = hintState;
			saveData(0);
		}
		
	}
	
	/**
	 * Drops the image arrays and gameLogic for the collector; the loop must have stopped first,
	 * since render reads gameImg on every pass.
	 */
	public void freeImg()
	{
		gameImg = null;
		gameLogic = null;
		lanImg = null;
		System.gc();
	}
	
	/**
	 * Ends the loop by clearing noStopRequested; the thread finishes its current pass and sleep
	 * before it sees the flag. Dropping internalThread does not stop it by itself.
	 */
	public void sureStop() {
		stopSound();
		mainGraphics.setColor(255, 255, 255);
		mainGraphics.fillRect(0, 0, ScreenWidth, ScreenHeight);
		noStopRequested = false;
		internalThread = null;
	}
	
	/**
	 * Stops sound and, during a game, banks gameTime into endTime; offpause then zeroes timeStep
	 * and redraws, so the clock continues from the banked value.
	 */
	public void onpause()
	{
		stopSound();
		 if (gameState == OnGame) {
			endTime = gameTime;
		 }
	}
	public void offpause()
	{
	        if (gameState == OnGame) {
	            sudoku.timeStep = 0;
	            render();
	        } 
	}
	/**
	 * Canvas visibility callbacks: showing clears sudoku.isPause, and hiding stops sound and sets
	 * it.
	 */
	protected void showNotify() {
        sudoku.isPause =false;
    }
	protected void hideNotify() {
        stopSound();
        if(sudoku!=null)
        	sudoku.isPause =true;
    }
}
