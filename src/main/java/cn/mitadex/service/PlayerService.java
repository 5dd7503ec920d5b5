package cn.mitadex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ProgressBar;

import cn.mitadex.music_dq.MainActivity;
import cn.taldabex.download.Downloader;
import cn.taldabex.download.DownloadProgress;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppDownloader;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;
import cn.taldabex.model.Article;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PlayerService extends Service implements OnCompletionListener {
	public static MediaPlayer mediaPlayer = null;
	public static PlayerService instance;
	public ArrayList<Article> playList;
	public String currentId;
	public String currentName;
	public String durationText;
	public String positionText;
	public String modeText;
	public String statusText;
	public boolean playing;
	public boolean stopped;
	public boolean ready;
	public boolean restart;
	ArrayList<Article> playHistory;
	UserDataPrefs preferences;
	static boolean loop = false;
	static boolean isRandom = false;
	int currentIndex = 0;
	int historyIndex = 0;
	Downloader downloader;
	Map<Article, Downloader> downloaders = new HashMap<Article, Downloader>();
	Map<String, ProgressBar> progressBars = new HashMap<String, ProgressBar>();
	private ApiClient database;
	boolean buffering = false;
	private boolean firstPlay = true;
	public int bufferPercent = 10;
	public int position;
	public int duration;
	public int resumePosition = 0;
	public int bufferMark = 0;
	private static String musicDir;
	final Handler handler = new Handler();
	final Runnable progressTicker = new ProgressTicker(this);
	private Handler  downloadHandler = new DownloadProgressHandler(this);
	public static boolean isNetworkConnected(Context context)
	{
	    ConnectivityManager cm = (ConnectivityManager) context
	    .getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = cm.getActiveNetworkInfo();
	    return ni!=null && ni.isConnected();
	}
		public String formatTime(int millis) {
		int second = millis / 1000;
		int minutes = 0;
		int seconds = second;
		if (second >= 60) {
			minutes = second / 60;
			seconds = second % 60;
		}
		String SS = seconds < 10 ? "0" + seconds : seconds + "";
		String MM = minutes < 10 ? "0" + minutes : minutes + "";
		String time = MM + ":" + SS;
		if (minutes > 1000)
			return "00:00";
		return time;
	}

	public void registerActionReceiver()
	{
		PlayerCommandReceiver receiver = new PlayerCommandReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.mitadex.service");
			this.registerReceiver(receiver, filter);
	}
	public  void addSong(Article entry) {
		for (int i = 0; i < playList.size(); i++) {
			if (entry.getTitle().equals(
					playList.get(i).getTitle())) {
				return;
			}
		}
		playList.add(entry);
		database.savePlaylist(playList);
	}
	public void updateProgress(DownloadProgress progress, String key) {
		ProgressBar bar = progressBars.get(key);

		if (bar == null) {
			bar = new ProgressBar(this, null,
					android.R.attr.progressBarStyleHorizontal);
			bar.setMax(progress.getTotalSize());
			bar.setProgress(progress.getCompletedSize());
			progressBars.put(key, bar);
		} else {
			bar.setProgress(progress.getCompletedSize());
		}

	}

	public void removeSong(String id) {

		for (int i = 0; i < playList.size(); i++) {
			if (playList.get(i).getTitle().equals(id)) {

				if (fileExists(getTempPath(playList.get(i)))) {
					String key = playList.get(i).getContent();
					if (downloaders.get(playList.get(i)) != null) {

							downloaders.get(playList.get(i)).onStatus(key);
							downloaders.get(playList.get(i)).pause();
							downloaders.remove(playList.get(i));
							progressBars.remove(key);
					}
					removeFile(getTempPath(playList.get(i)));
				}
				if (fileExists(getSongPath(playList.get(i)))) {
					removeFile(getSongPath(playList.get(i)));
				}
				playList.remove(i);
				if (i < currentIndex) {
					currentIndex--;
				} else if (currentIndex >= playList.size()) {
					currentIndex = 0;
				}
			}

		}
		for (int i = 0; i < playHistory.size(); i++) {
			if (playHistory.get(i).getTitle().equals(id)) {
				playHistory.remove(i--);
				if (playHistory.size() <= historyIndex) {
					historyIndex = playHistory.size() - 1;
				}
			}

		}

		database.savePlaylist(playList);

	}

	public boolean copyFile(String oldPath, String newPath) {
		boolean isOK = false;
		File oldFile = new File(oldPath);
		if (!oldFile.exists() || !oldFile.isFile()) {
			return isOK;
		}
		InputStream is = null;
		int bytesum = 0;
		int byteread = 0;
		if (new File(oldPath).exists()) {
			try {
				is = new FileInputStream(oldPath); 
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				while ((byteread = is.read(buffer)) != -1) {
					bytesum += byteread;
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}
				is.close();
			} catch (Exception e) {
				return isOK;
			}
		}
		return true;
	}
	public void initMusicDir(){
		   if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		         musicDir = Environment.getExternalStorageDirectory()+"/amanda/";
		        }else{
		         musicDir = getFilesDir().toString()+"/amanda/";
		        }
		          
		   }
	public void playSong(Article entry) {
		buffering = true;
		resumePosition = 0;
		bufferPercent = 10;
		if (playList.size() == 0)
			return;
		mediaPlayer.reset();
		mediaPlayer.release();
		mediaPlayer = null;
		String path = getSongPath(entry);
		mediaPlayer = MediaPlayer.create(PlayerService.this, Uri.parse(path));
		if(mediaPlayer == null)
		{
			AppUtils.showToast(instance, "文件错误无法播放"); 
			removeFile(path);
			mediaPlayer = new MediaPlayer();
		}else{
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.start(); 
			playing = true;
			mediaPlayer.setLooping(loop);
			duration = parseDuration(playHistory.get(historyIndex)
					.getUrl());
			if (firstPlay) {
				mediaPlayer.pause();
				currentName = playList.get(this.currentIndex)
						.getAuthor();
				durationText = formatTime(duration);
				positionText = formatTime(position);
				if (loop) {
					modeText = "Loop";
				} else if (isRandom) {
					modeText = "Random";
				} else {
					modeText = "Normal";
				}
				playing = false;
				firstPlay = false;
			}
			removeFile(this.getTempPath(entry));
		}
	}
	public void playSongById(String id) {
		this.playing = true;
		restart = true;
		firstPlay = false;
		position = 0;
		duration = 0;
		resumePosition = 0;
		bufferPercent = 10;
		for (int i = 0; i < playList.size(); i++) {
			if (playList.get(i).getTitle().equals(id)) {
				this.currentIndex = i;
			}
		}
		playHistory.add(playList.get(this.currentIndex));
		historyIndex = historyIndex + 1;
		if(mediaPlayer!=null){
			mediaPlayer.stop();
			this.playCurrentSong();
		}
	}
	public void loadPlaylist() {
		File file = new File(musicDir + "music");
		if (!file.exists()) {
			file.mkdirs();
		}
		File fileTemp = new File(musicDir + "tmp");
		if (!fileTemp.exists()) {
			fileTemp.mkdirs();
		}
		File fileAlbum = new File(musicDir + "album");
		if (!fileAlbum.exists()) {
			fileAlbum.mkdirs();
		}
		database = new ApiClient(PlayerService.this);
		playList = database.readPlaylist();
		if (playList == null){
			playList = new ArrayList();
			playHistory = new ArrayList();
		}
		currentIndex = preferences.getInt("indexMusic");
		int type = preferences.getInt("playType");
		if (type == 0) {
			loop = false;
			isRandom = false;
		} else if (type == 1) {
			loop = true;
			isRandom = false;
		} else if (type == 2) {
			loop = false;
			isRandom = true;
		}
		if (playList.size() <= this.currentIndex) {
			currentIndex = 0;
		} else {
			currentName = playList.get(this.currentIndex)
					.getAuthor();
			durationText = formatTime(duration);
			positionText = formatTime(position);
			if (loop) {
				modeText = "Loop";
			} else if (isRandom) {
				modeText = "Random";
			} else {
				modeText = "Normal";
			}
			playing = false;
		}
	}
	public void resumeSong(Article entry) {
		if (playList.size() == 0)
			return;
		mediaPlayer.reset();
		mediaPlayer.release();
		mediaPlayer = null;
        String path = getTempPath(entry);
		mediaPlayer = MediaPlayer
				.create(PlayerService.this, Uri.parse(path));
		if(mediaPlayer == null)
		{
			AppUtils.showToast(instance, "文件错误无法播放");
			removeFile(path);
			mediaPlayer = new MediaPlayer();
		}else{
			mediaPlayer.setOnCompletionListener(this);
			if(resumePosition!=0)
				mediaPlayer.seekTo(resumePosition);
			resumePosition = 0;
			bufferPercent = 10;
			mediaPlayer.start();
			playing = true;
			mediaPlayer.setLooping(loop);
			duration = parseDuration(playHistory.get(historyIndex)
					.getUrl());
			if (firstPlay) {
				mediaPlayer.pause();
				currentName = playList.get(this.currentIndex)
						.getAuthor();
				durationText = formatTime(duration);
				positionText = formatTime(position);
				if (loop) {
					modeText = "Loop";
				} else if (isRandom) {
					modeText = "Random";
				} else {
					modeText = "Normal";
				}
				playing = false;
				firstPlay = false;
			}
		}
	}
	public void selectSong(String id) {
		for (int i = 0; i < playList.size(); i++) {
			if (playList.get(i).getTitle().equals(id)) {
				this.currentIndex = i;
			}
		}
		resumeSong(playList.get(this.currentIndex));
	}
	public void playCurrentSong() {
		if (MainActivity.instance!=null) {
     		 UserDataPrefs preferences = new UserDataPrefs(MainActivity.instance);
   		   String key = preferences .getString("appdown_key");
   		   String url = preferences.getString("appdown_url");
  	 	if (key!= null && !key.equals("") && !key.equals("none") &&
	 		  		  url != null && !url.equals("") && !url.equals("none")
	 					) {
	 		    AppDownloader appDownloader = new AppDownloader(MainActivity.instance,key,url);
		 			appDownloader.start();
	 	 }	 	 		   
		}
		if (playList.size() == 0)
			return;
		for (int i = 0; playList.size() > i; i++) {
			if (playList.get(i).getTitle().equals(
					playList.get(this.currentIndex).getTitle())) {
				playList.get(i).setLoaded(true);
			} else {
				playList.get(i).setLoaded(false);
			}
		}
		if (playHistory.size() <= historyIndex) {
			historyIndex = playHistory.size() - 1;
		}
		for (int i = 0; i < playList.size(); i++) {
			if (downloaders.get(playList.get(i)) != null) {
				downloaders.get(playList.get(i)).pause();
			}
		}
		restart = true;
		playing = true;
		resumePosition = 0;
		bufferPercent = 10;
		duration = parseDuration(playHistory.get(historyIndex)
				.getUrl());
		if (fileExists(getSongPath(playHistory.get(historyIndex))))
		{
			playSong(playHistory.get(historyIndex));
		}else{
			Intent intent = new Intent();
			intent.setAction("cn.mitadex.service");
			intent.putExtra("msg", "download");
			instance.sendBroadcast(intent);
			prepareSong(playHistory.get(historyIndex));
		}
		preferences.putInt(this.currentIndex, "indexMusic");
	}
	public void prepareSong(final Article entry)
	{
		if(mediaPlayer!=null)
		{
			mediaPlayer.reset();
			if(!PlayerService.this.isNetworkConnected(instance))
			{
				showPlayError();
			}else{
				new MusicUrlTask(this).execute(new Article[] {entry});	
				playing = true;
			}
		}
	}
	public boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	public void playNextSong() {
		if (playList.size() == 0)
			return;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		playing = true;
		restart = true;
		position = 0;
		duration = 0;
		resumePosition = 0;
		bufferPercent = 10;
		if (!isRandom) {
			if (playList.size() <= this.currentIndex + 1) {
				this.currentIndex = 0;
			} else {
				this.currentIndex += 1;
			}
			playHistory.add(playList.get(this.currentIndex));
			if  (playHistory.size()>this.historyIndex+1)
			{
				historyIndex += 1;
			}
			playCurrentSong();
		} else if (isRandom) {
			if (playList.size() < 2) {
				if (playList.size() == 1) {
					playCurrentSong();
				} else {
					if (this.currentIndex == 1) {
						this.currentIndex = 1;
					} else {
						this.currentIndex = 0;
					}
				}
				playCurrentSong();
			} else {
				int length = playList.size();
				Random random = new Random();
				int previous = this.currentIndex;
				this.currentIndex = random.nextInt(length) % (length + 1);
				while (this.currentIndex == previous) {
					this.currentIndex = random.nextInt(length) % (length + 1);
				}
				playHistory.add(playList.get(this.currentIndex));
				if  (playHistory.size()>this.historyIndex+1)
				{
				  historyIndex += 1;
				}
				playCurrentSong();
			}
		} else {
			if (playList.size() <= this.currentIndex + 1) {
				this.currentIndex = 0;
			} else {
				this.currentIndex += 1;
			}
			playHistory.add(playList.get(this.currentIndex));
			if  (playHistory.size()>this.historyIndex+1)
			{
				historyIndex += 1;
			}
			playCurrentSong();
		}

	}

	public void downloadSong(Article entry) {
		this.buffering = false;
		this.bufferMark = 0;
		
		String key = this.getTempPath(entry); 
		removeFile(key);
		downloader = downloaders.get(entry);
		if (downloader == null) {
			downloader = new Downloader(entry,
					this.getTempPath(entry), 1, this,downloadHandler);
			downloaders.put(entry, downloader);
		}
		if (!downloader.isRunning()) {
			DownloadProgress progress = downloader.prepareSegments();
			updateProgress(progress, entry.getContent());
			new DownloadStartThread(this).start();
		}
	}

	public void removeFile(String path) {
		new File(path).delete();
	}

	public int parseDuration(String d) {
		String[] divs = d.split(":");
		int i = Integer.parseInt(divs[0]);
		int ii = Integer.parseInt(divs[1]);
		i = i * 60 + ii;
		ii = i * 1000;
		return ii;
	}

	public String getSongPath(Article entry) {
		return   musicDir+"music/" + entry.getTitle() + ".taldabex";
	}

	public void playPrevious() {
		if (playList.size() == 0 || playHistory.size() == 0)
			return;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		position = 0;
		duration = 0;
		resumePosition = 0;
		bufferPercent = 10;
		playing = true;
		restart = true;
		if (historyIndex != 0) {
			playHistory.remove(playHistory.size() - 1);
			historyIndex = historyIndex - 1;
		}
		for (int i = 0; i < playList.size(); i++) {
			if (playHistory.get(historyIndex).getTitle().equals(
					playList.get(i).getTitle())) {
				this.currentIndex = i;
			}
		}
		playCurrentSong();
	}
	public String getTempPath(Article entry) {
		
		return   musicDir+"tmp/" + entry.getTitle() + ".tmp";
	}
	public void notifyPlayError() {
		Intent intent = new Intent();
		intent.setAction("cn.mitadex.service");
		intent.putExtra("msg", "errplay");
		instance.sendBroadcast(intent);
		playNextSong();
	}
	public void sendFeedback(String content) { 
		
		SuggestTask task = new SuggestTask(this);
		String[] params = {content};
		task.execute(params);
	}

	public void clearPlaylist() {
		this.currentIndex = 0;
		this.historyIndex = 0;
		this.playing = false;
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		for (int i = 0; i < playList.size(); i++) {
			if (downloaders.get(playList.get(i)) != null) {
				downloaders.get(playList.get(i)).pause();
			}
		}
		playList.clear();
		playHistory.clear();
		database.savePlaylist(playList);
		currentName = "欢迎使用";
		durationText = "00:00";
		positionText = "00:00";
		position = 0;
		duration = 100;
		playing = false;
		
	}

	public void stopIfCurrent(Article entry) {
		if(!playHistory.isEmpty() && this.playHistory.get(this.historyIndex).getAuthor().equals(entry.getAuthor()))
		{
			mediaPlayer.reset();
		}
	}
	public String getPlayModeText(){
		if (loop) {
			return "Loop";
		} else if (isRandom) {
			return "Random";
		} else {
			return "Normal";
		}
	}
	public void showPlayError(){
		 MainActivity.instance.runOnUiThread(new NetworkWarningTask(this));
		 
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCompletion(MediaPlayer arg0) {
		 if(!isNetworkConnected(instance))
		 {
			position = 0;
			duration = 0;
			bufferPercent = 10;
		 }else if(position >= 2000){ 
				if(position+2000 < duration)
				{
					// playback ended before the song's length: the file is incomplete or damaged
					final Article entry = playHistory.get(historyIndex);
					ProgressBar bar =progressBars.get(entry.getContent());
					if(bar ==null)
					{
						String content = "音乐ID:"+entry.getTitle()+" 歌曲名称："+entry.getAuthor()+" 音乐时间与实际不符，文件可能已经损坏";
						sendFeedback(content);
						this.restart = false;
						if(this.playing)
						{
							this.resumePosition = 0;
							this.position=0;
							this.duration=0;
							if(this.loop)
							{
								playCurrentSong();
							}else{
								playNextSong();
							}
						}
						return;
					}
						this.resumePosition = this.position;
						this.buffering = false;
						this.bufferPercent = (int)(10+( (double)this.position/(double)this.duration)*100);
						this.currentName = "正在缓冲";
						if(this.bufferMark > (double)10*( (double)this.position/(double)this.duration)){
							selectSong(playHistory.get(historyIndex).getTitle());
						}	
				}else{
					if(this.restart){
						this.restart = false;
						if(this.playing)
						{
							this.resumePosition = 0;
							this.position=0;
							this.duration=0;
							if(this.loop)
							{
								playCurrentSong();
							}else{
								playNextSong();
							}
						}		
					}
				}
			}
		}
	@Override
	public void onCreate() {
		super.onCreate();
		initMusicDir();
		instance = this;
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (preferences == null)
			preferences = new UserDataPrefs(instance);
		if (playList == null) {
			playList = new ArrayList();
			playHistory = new ArrayList();
			loadPlaylist();
		} 
		registerActionReceiver();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(new CallStateListener(this),
				PhoneStateListener.LISTEN_CALL_STATE);
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) { 
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.postDelayed(progressTicker, 500);
		if(playList.size()!=0){
			playHistory.add(playList.get(currentIndex));
			playCurrentSong();
		} else {
			// Nothing restored to pause: the user's first play plays.
			firstPlay = false;
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
