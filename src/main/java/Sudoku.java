import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Sudoku extends MIDlet implements Runnable 
{
        PlayCanvas   playCanvas;
        Display display;
	    String langForm;
		String type; 
		int Ptype;
        public int  Lang;
		Thread thread=null;
        int timeStep;
		boolean isPause;
		public Sudoku()
		{
		   isPause = false;
           langForm = System.getProperty("microedition.locale");
			if(langForm!=null)
			{
				// Only the first two letters of the locale pick the language, so "fr-CA" gives 4.
				// Unknown or absent locales give 0.
				if(langForm.substring(0,2).equals("en"))
				 {
				    Lang=0;
			     }
			    else if(langForm.substring(0,2).equals("fr"))
			     {
				    Lang=4;
			     }
			    else if(langForm.substring(0,2).equals("it"))
			     {
				    Lang=5;
			     }
			    else if(langForm.substring(0,2).equals("de"))
			     {
				    Lang=6;
			     }
			    else if(langForm.substring(0,2).equals("es"))
			     {
				    Lang=7;
			     }
			    else
			     {
				    Lang=0;
			     }	 
			}
			else
			{
				 Lang=0;
			}
			// The timer thread starts before playCanvas is built, which is why run() checks it for
			// null.
			this.thread = new Thread(this);
	        this.thread.start();
			this.display = Display.getDisplay(this);
			this.playCanvas = new PlayCanvas(this);
        }
        public void startApp(){
			isPause = false;
			// On return from a pause the canvas is still current; setting it again makes the host
			// hide it after showing it, which would pause the clock again.
			if(display.getCurrent() != playCanvas)
				display.setCurrent(playCanvas);
		}
        public void pauseApp() 
		{
		   isPause = true;
		   playCanvas.stopSound();
		}
        public void destroyApp(boolean unconditional)
		{
			// In OnGame and OnWin the game in progress is saved; otherwise only PutUserNV runs.
			if(playCanvas.gameState != playCanvas.OnGame && playCanvas.gameState != playCanvas.OnWin)
			{
		    	playCanvas.PutUserNV();
			}else
			{
		    	playCanvas.saveGame();
			}
		}
        public void reDisplay()
		{
		        // The old canvas is stopped before a new one replaces it on the display.
		        playCanvas.sureStop();
			    playCanvas = null;
			    System.gc();
			    playCanvas = new PlayCanvas(this);
			    display.setCurrent(playCanvas);
		 }
	public synchronized void run()
	{
		// counts seconds of play time while the game is in OnGame
		while(true)
		{
	    		try{
		    	    Thread.sleep(1000);
	    		} catch (InterruptedException e){ }
				// Read once, so reDisplay can't null it between the check and its use.
				PlayCanvas canvas = playCanvas;
				if(canvas!=null)
                {
                    // Time does not advance while paused or outside OnGame, and timeStep is never
                    // reset here.
                    if(!isPause)
					{
					  if(canvas.gameState == canvas.OnGame)
					  {
					     timeStep++;
					  }
					}
                 }
				 
		}
	}
}
