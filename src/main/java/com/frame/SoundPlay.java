/*
 * Streams 8- or 16-bit mono or stereo PCM to an Android AudioTrack in streaming mode. OpenSound
 * builds and starts the track, and PlayPCM then feeds it short arrays. CloseSound stops and
 * releases the track. Both the marker and the periodic callbacks of the track call
 * GameMG.OnSoundComplete, so the game learns that more samples can be written. PauseSound and
 * ResumeSound only set a flag that makes PlayPCM skip its writes; the track itself keeps playing.
 */
package com.frame;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class SoundPlay {
   
	 private AudioTrack m_audioTrack;
	 private boolean bAudioPause = false;
	 
	 private class AudioCallback implements AudioTrack.OnPlaybackPositionUpdateListener
	 {
        public void onMarkerReached(AudioTrack track) {
        	GameMG.OnSoundComplete();
        }
    	
    	public void onPeriodicNotification(AudioTrack track) {
    		GameMG.OnSoundComplete();
    	}
	 }
	 
	 private AudioCallback m_callback = new AudioCallback();
	 SoundPlay()
	 {
		 bAudioPause  =false;
	 }
	    
	 public void CloseSound()
	 {
		 if (m_audioTrack != null)
		 {
			m_audioTrack.stop();
			m_audioTrack.release(); 
		 }
		 
		 m_audioTrack = null;
	 }
	 
	 public int OpenSound(int samplerate,int channels,int bitpersample,int bufferSizeInBytes)
	 {
		 int channel;
		 int bit;
		 int nMinBufSize = 0;
		 
		 // Any earlier track is released first, so reopening with a new format never leaves two
		 // tracks alive.
		 if (m_audioTrack != null)
		 {
			 m_audioTrack.stop();
			 m_audioTrack.release();
			 m_audioTrack = null;
		 }
		 
		 if (bitpersample == 16)
		 {
			 bit = AudioFormat.ENCODING_PCM_16BIT; 
		 }
		 else if (bitpersample == 8)
		 {
			 bit = AudioFormat.ENCODING_PCM_8BIT;
		 }
		 else
		 {
			 // Unsupported depths and channel counts return 0 and leave no track, so PlayPCM must
			 // not be called until OpenSound has returned 1.
			 return 0;
		 }
			
		if (channels == 2)
		{
			channel = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		}	
		else if (channels == 1)
		{
			channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		}
		else
		{
			return 0;
		}
			
		nMinBufSize = AudioTrack.getMinBufferSize(samplerate, channel, bit);
		
		int nNotificationPeriodInSamples;
		
		// When the requested buffer is below the platform minimum, the minimum is used instead.
		if (bufferSizeInBytes >= nMinBufSize)
		{
			m_audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate, channel, bit, bufferSizeInBytes, AudioTrack.MODE_STREAM);
			nNotificationPeriodInSamples = 4096;
		}
		else
		{
			m_audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate, channel, bit, nMinBufSize, AudioTrack.MODE_STREAM);
			// The divisor is twice the frame size, so the period is half the buffer's frames:
			// 16-bit stereo gives 16*2*2/8 = 8, and a minimum of 8192 bytes gives 1024 samples.
			nNotificationPeriodInSamples = nMinBufSize/(bitpersample*2*channels/8);
		}
		    
		    m_audioTrack.setPlaybackPositionUpdateListener(m_callback); 
		    m_audioTrack.setPositionNotificationPeriod(nNotificationPeriodInSamples);
		
		// A newly built track is expected to be stopped; any other state is treated as a failed
		// open.
		if(m_audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
        {
            m_audioTrack.release();
            return 0;
        }   
		else
		{
			m_audioTrack.play();
		}
		
		return 1; 
		    
	   }
	 
	 public void PauseSound()
	 {
		 bAudioPause = true;
	 }
	
	 public int PlayPCM(short data[], int size)
	 {
		// While paused, or when the track is not playing, nothing is written and the requested
		// size is returned as if it had been consumed.
		if ( bAudioPause == false  &&  m_audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)  
		{	
			// AudioTrack.write returns the number of shorts it actually accepted, or a negative
			// error code, and that value becomes the result.
			size = m_audioTrack.write(data, 0, size);
		}
		
		return size;
	 }
	
	 
	 public void ResumeSound()
	 {
		 bAudioPause = false;
	 }
	 
}
