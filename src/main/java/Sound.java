import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Sound
{
    static final String[] MIME_TYPE = { "audio/midi", "audio/x-wav", "audio/midi" };//0-midi 1-wav 2-midi
    Player sound;
    volatile int sound_idx = -1;
    public PlayCanvas playCanvas;
    Thread internalThread; 
    public Sound(PlayCanvas pc)
	{
	     this.playCanvas = pc;
		 sound_idx = -1;
         // polls sound_idx and plays the requested sound on this thread
         Runnable runner = new Runnable()
		 {
		              public void run()
					  {
		                  while(true)
						  {
		                    try
							{
			                      while(true)
								  {
			                         // Any index of zero or more is a request. Other threads set
			                         // sound_idx and this loop plays it.
			                         if(sound_idx > -1)
									{
		                                int idx = sound_idx;
                                		// Reset before playing so each request plays once, and one
                                		// made while playSound loads and starts this one is kept.
                                		sound_idx = -1;
		                                playSound(idx);
				                   }
                                   }
							} catch (Exception e) {e.printStackTrace(); }
						  }
		               }
         }; 
         internalThread = new Thread(runner);
         internalThread.start();
	}
    public void playSound(int file_idx)
	{
	      if (sound != null) 
		  {
              stopSound(); 
          }
	      // The old player is stopped before this check, so turning sound off still silences it.
	      if(!playCanvas.isSound){ return;}
	      InputStream fin = null;
	      try {
                  // For file_idx 2 this reads "/res/sounds_2.mid"; every sound is loaded as MIDI.
                  fin = getClass().getResourceAsStream("/res/sounds_" + file_idx + ".mid");
	    	      sound = Manager.createPlayer(fin, "audio/midi");
				  // Sound 0 loops until stopped; every other sound plays once.
				  if(file_idx==0){sound.setLoopCount(-1);}else{sound.setLoopCount(1);}
		          sound.prefetch();
	              sound.start();
	              fin.close();
                  fin = null;
	     }catch (Exception e) {
	          // A sound that fails to load or start closes its stream too.
	          try { if(fin != null) fin.close(); } catch (Exception ex) { }
	          return;
	     }
    }
    public void stopSound()
	{
		try{
	      if(sound != null)
		  {
		        sound.stop();
                sound.close(); 
		        sound = null;
	            System.gc();
                sound_idx = -1;
	      }
	    } catch (Exception ex) { }
    }
}
