package com.TalreMex.apps;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;
import java.util.ArrayList;

/**
 * Bound and started service that owns the cache map and forwards the CacheStore calls to it.
 * Loading, saving and downloading are handed to separate services, and their results come back as
 * broadcasts to the three receivers registered in onCreate.
 */
public class AudioCacheService extends Service implements CacheStore
{
  CacheListener listener;
  CacheStore     cache;

  private FileDownloaderReceiver downloaderReceiver;
  private AudioCacheSaverReceiver saverReceiver;
  private AudioCacheLoaderReceiver loaderReceiver;

  /**
   * The file the current cache came from. While it is empty, switchCache loads straight away
   * because there is nothing to flush first.
   */
  String loadedFile = "";
  /**
   * loadingFile and savingFile name the request in flight. A result broadcast is only acted on
   * when its filename matches, and a second request for the same name is not sent while one is in
   * flight.
   */
  String loadingFile;
  String savingFile;
  /**
   * A load that waits for the save of loadedFile to finish. The saver receiver starts it and then
   * clears it.
   */
  String pendingFile = "";

  boolean loading;
  boolean saving;

  private final Handler handler = new Handler();

  public AudioCacheService() 
  {
    super();

    // Created here so that CacheStore calls made before onCreate already find a map.
    cache = new AudioCacheMap();
  }

  @Override
  public IBinder onBind(Intent intent) 
  {
    return new LocalBinder(this);
  }

  /**
   * Called by the system when the service is first created.  Do not call this 
   * method directly.
   */
  @Override
  public void onCreate() 
  {
    ConnectivityHelper.context = getApplicationContext();

    //Initialize an empty cache if it is not already present
    if (null == cache || cache == AudioCacheMap.EMPTY)
    {
      cache = new AudioCacheMap();
    }

    // The loader receiver replaces this map and gives the new one a different listener, so this
    // listener only covers the map created by the service.
    cache.setListener(new ServiceCacheListener(this));

    // Each receiver is created and registered only when it is null, so the same one is never
    // registered twice.
    if (null == downloaderReceiver)
    {
      //Register to receive FileDownloader broadcasts
      IntentFilter filter = new IntentFilter("com.TalreMex.apps.FileDownloader.broadcast.DOWNLOADED");
      filter.addAction("com.TalreMex.apps.FileDownloader.broadcast.DOWNLOADING");
      filter.addAction("com.TalreMex.apps.FileDownloader.broadcast.CANCELLED");
      filter.addAction("com.TalreMex.apps.FileDownloader.broadcast.ERROR");
      filter.addCategory(Intent.CATEGORY_DEFAULT);

      downloaderReceiver = new FileDownloaderReceiver(this);

      if (null != downloaderReceiver)
      {
        registerAppReceiver(this, downloaderReceiver, filter);
      }
    }

    if (null == saverReceiver)
    {
      //Register to receive AudioCacheSaver broadcasts
      IntentFilter filter = new IntentFilter("com.TalreMex.apps.AudioCacheSaver.broadcast.SAVED");

      filter.addAction("com.TalreMex.apps.AudioCacheSaver.broadcast.CANCELLED");
      filter.addAction("com.TalreMex.apps.AudioCacheSaver.broadcast.ERROR");
      filter.addCategory(Intent.CATEGORY_DEFAULT);

      saverReceiver = new AudioCacheSaverReceiver(this);

      if (null != saverReceiver)
      {
        registerAppReceiver(this, saverReceiver, filter);

        // Saving starts out idle, so the first saveCache call with any non-empty name is not
        // treated as a repeat.
        saving = false;
        savingFile = "";
      }
    }

    if (null == loaderReceiver)
    {
      //Register to receive AudioCacheLoader broadcasts
      IntentFilter filter = new IntentFilter("com.TalreMex.apps.AudioCacheLoader.broadcast.LOADED");

      filter.addAction("com.TalreMex.apps.AudioCacheLoader.broadcast.CANCELLED");
      filter.addAction("com.TalreMex.apps.AudioCacheLoader.broadcast.ERROR");
      filter.addCategory(Intent.CATEGORY_DEFAULT);

      loaderReceiver = new AudioCacheLoaderReceiver(this);

      if (null != loaderReceiver)
      {
        registerAppReceiver(this, loaderReceiver, filter);

        loading = false;
        loadingFile = "";
      }
    }
  }

  /**
   * Registers a receiver with the context for broadcasts sent from within this application.
   */
  static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
  {
    // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps away from
    // these receivers. Older versions register without flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
    {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    else
    {
      context.registerReceiver(receiver, filter);
    }
  }

  /**
   * The receivers are unregistered first, so results from the final save never reach this
   * instance.
   */
  @Override
  public void onDestroy() 
  {
    //Get rid of broadcast receivers
    if (null != downloaderReceiver)
    {
      unregisterReceiver(downloaderReceiver);
      downloaderReceiver = null;
    }

    if (null != saverReceiver)
    {
      unregisterReceiver(saverReceiver);
      saverReceiver = null;
      saving = false;
      // Clearing savingFile means the final save below is never skipped as a repeat of an
      // in-flight save of the same file.
      savingFile = "";
    }

    if (null != loaderReceiver)
    {
      unregisterReceiver(loaderReceiver);
      loaderReceiver = null;
      loading = false;
      loadingFile = "";
    }

    //Flush the cache to the cache file
    saveCache(loadedFile);

    //Detach from the cache
    if (null != cache)
    {
      cache.setListener(null);
    }

    // Cleared only after the save request, because saveCache does nothing once cache is null. From
    // here on, every CacheStore method returns its empty value.
    cache = null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) 
  {
    final String action = intent.getAction();

    // START and SET_ITEM only start the service. A missing or empty filename for SAVE_CACHE or
    // LOAD_CACHE falls back to CACHE_FILE.
    if (action.equals(AudioCacheService.ACTION_START))
    {
    }
    else if (action.equals(AudioCacheService.ACTION_SAVE_CACHE))
    {
      String filename = intent.getStringExtra(EXTRA_FILENAME);

      if (null == filename || filename.length() == 0)
      {
        filename = AudioCacheService.CACHE_FILE;
      }

      saveCache(filename);
    }
    else if (action.equals(AudioCacheService.ACTION_LOAD_CACHE))
    {
      String filename = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);

      if (null == filename || filename.length() == 0)
      {
        filename = AudioCacheService.CACHE_FILE;
      }

      loadCache(filename);
    }
    else if (action.equals(AudioCacheService.ACTION_SET_ITEM))
    {
    }
    else if (action.equals(AudioCacheService.ACTION_DOWNLOAD))
    {
      String filepath = intent.getStringExtra(EXTRA_FROM_URI);

      // The OVERWRITE extra is passed as reload. When it is true, a download is started even if a
      // cached file exists.
      startDownload(filepath,
                    intent.getBooleanExtra(FileDownloader.EXTRA_OVERWRITE,
                                           false),
                    intent.getBooleanExtra(AudioCacheService.EXTRA_AUTOPLAY, 
                                           false));
    }
    else if (action.equals(AudioCacheService.ACTION_DELETE))
    {
      deleteItem(intent.getStringExtra(EXTRA_FROM_URI));
    }

    // With START_NOT_STICKY the system does not recreate the service after killing it.
    return Service.START_NOT_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent) 
  {
    // Returning true makes the system call onRebind when clients bind again.
    return true;
  }

  /**
   * These CacheStore methods forward to the map. When cache is null, getters return an empty item,
   * "", false or NONE, and setters do nothing.
   */
  @Override
  public final CacheItem getItem(String url) 
  {
    return (cache != null ? cache.getItem(url) : CacheItem.empty());
  }

  @Override
  public final String getCachePath() 
  {
    return (cache != null ? cache.getCachePath() : "");
  }

  @Override
  public final void setListener(CacheListener listener)
  {
    // The listener is kept on the service only and is never passed to the map.
    this.listener = listener;
  }

  @Override
  public final void setProgress(String url,
                                int progress) 
  {
    if (cache != null)
    {
      cache.setProgress(url,
                        progress);
    }
  }

  @Override
  public final void setProgressStatus(String url,
                                      int progress,
                                      DownloadStatus status) 
  {
    if (cache != null)
    {
      cache.setProgressStatus(url,
                              progress,
                              status);
    }
  }

  @Override
  public final void setStatus(String url,
                              DownloadStatus status) 
  {
    if (cache != null)
    {
      cache.setStatus(url, 
                      status);
    }
  }

  @Override
  public final void setPath(String url,
                            String path) 
  {
    if (cache != null)
    {
      cache.setPath(url,
                    path);
    }
  }

  @Override
  public final void setCached(String url,
                              boolean cached) 
  {
    if (cache != null)
    {
      cache.setCached(url,
                      cached);
    }
  }

  @Override
  public final boolean hasItem(String url) 
  {
    return (cache != null ? cache.hasItem(url) : false);
  }

  @Override
  public final boolean isCached(String url) 
  {
    return (cache != null ? cache.isCached(url) : false);
  }

  @Override
  public final DownloadStatus getStatus(String url) 
  {
    return (cache != null ? cache.getStatus(url) : DownloadStatus.NONE);
  }

  @Override
  public final String getFilePath(String url) 
  {
    return (cache != null ? cache.getFilePath(url) : "");
  }

  @Override
  public final String getTempPath(String fromUrl) 
  {
    return (cache != null ? cache.getTempPath(fromUrl) : "");
  }

  @Override
  public final String generatePath(String toUrl) 
  {
    return (cache != null ? cache.generatePath(toUrl) : "");
  }

  /**
   * Save the cache data to the application's file.
   */
  private void saveCache(String filename)
  {
    //Do not attempt to save a file name if is null or empty
    if (null == filename || (filename != null && filename.length() <= 0))
    {
      return;
    }

    //If we have no cache, we cannot save it
    if (null == cache)
    {
      return;
    }

    // A save of a file already being saved is not requested again. The saver receiver clears
    // savingFile on SAVED, CANCELLED or ERROR.
    if (!filename.equals(savingFile))
    {
      //Create a new intent to have the AudioCacheSaver service perform the work
      Intent intent = new Intent(this, AudioCacheSaver.class);

      // The cast requires cache to be an AudioCacheMap, which is what both the constructor and the
      // loader receiver put there.
      intent.putExtra(AudioCacheService.EXTRA_AUDIO_CACHE, (AudioCacheMap)cache);
      intent.putExtra(AudioCacheService.EXTRA_FILENAME, filename);

      saving = true;
      savingFile = filename;

      startService(intent);
    }
  }

  /**
   * Load the cache data from the application's file.
   */
  final void loadCache(String filename)
  {
    //Do not attempt to load a file name if is null or empty
    if (null == filename || (filename != null && filename.length() <= 0))
    {
      return;
    }

    //If we have no cache, we do not load one
    if (null == cache)
    {
      return;
    }

    // A load of a file already being loaded is not requested again. The loader receiver clears
    // loadingFile when the load ends in any way.
    if (!filename.equals(loadingFile))
    {
      //Create a new intent to have the AudioCacheLoader service perform the work
      Intent intent = new Intent(this, AudioCacheLoader.class);

      intent.putExtra(AudioCacheService.EXTRA_FILENAME, filename);

      loading = true;
      loadingFile = filename;

      startService(intent);

      // When the pending file is loaded directly, the pending entry is cleared so the saver
      // receiver does not load it a second time.
      if (filename.equals(pendingFile))
      {
        pendingFile = "";
      }
    }
  }

  /**
   * Flush our cache to the file previously loaded and load the specified
   * cache.
   * 
   * @param   filename
   *            The filename that represents the cache to load.
   */
  public final void switchCache(String filename)
  {
    //Do not attempt to load a file name if is null or empty
    if (null == filename || (filename != null && filename.length() <= 0))
    {
      return;
    }

    //First, we have to flush our cache to the previous file and then we
    //load a new cache
    if (null == loadedFile || loadedFile.length() == 0)
    {
      // Nothing has been loaded yet, so nothing needs flushing and the load starts at once.
      loadCache(filename);
    }
    else if (!filename.equals(loadedFile))
    {
      // The new file is only loaded after the save of the old one ends, whether it succeeds, is
      // cancelled or fails.
      pendingFile = filename;
      saveCache(loadedFile);
    }
    else
    {
      // The requested file is already loaded, so any load deferred earlier is dropped.
      pendingFile = "";
    }
  }
  
  /**
   * Only an item whose status is DOWNLOADING gets a cancel request. All other statuses, QUEUED
   * included, are left unchanged.
   */
  public final void cancelDownload(String url)
  {
    //Without a cache or a URL, there is nothing to cancel
    if (null == cache || null == url || (url != null && url.length() <= 0))
    {
      return;
    }

    DownloadStatus status = cache.getStatus(url);
    
    //Only a running download is cancelled
    if (status == DownloadStatus.QUEUED)
    {
      //Potential problem since it's already queued and we've 
      //sent a request to download it and can't cancel it at this
      //point
    }
    else if (status == DownloadStatus.DOWNLOADING)
    {
      //Tell the downloader that we don't want it to finish the download
      Intent intent = new Intent(FileDownloader.ACTION_CANCEL, null, this, FileDownloader.class);

      intent.putExtra(AudioCacheService.EXTRA_FROM_URI, url);

      startService(intent);
    }
  }

  /**
   * Start downloading a file from a server via a URI.
   * 
   * @param   url
   *            The URI that represents the file to retrieve from network.
   *            
   * @param   reload
   *            Whether to download the file again even if it is already
   *            cached and exists on the filesystem.
   *            
   * @param   autoplay
   *            Whether to play the file as soon as it is available.
   *            
   * @return  Whether the download was started successfully or not.
   */
  public final boolean startDownload(String url, 
                                     boolean reload,
                                     boolean autoplay)
  {
    boolean isQueuing = false;

    //If we have no cache, we cannot download anything
    if (null == cache || null == url || (url != null && url.length() <= 0))
    {
      return (isQueuing);
    }

    // When reload is false and the cached file still exists, no download happens: the status
    // becomes READY, ALREADY_IN_CACHE is broadcast and true is returned. A cached entry whose file
    // is gone falls through to a new download.
    if (!reload && cache.isCached(url))
    {
      //File appears to be cached, so let's try to find it
      String filename = cache.getFilePath(url);

      File file = new File(filename);

      //Check that it exists on the filesystem
      if (file.exists())
      {
        //It's alive!  Let the world know
        cache.setStatus(url, 
                        DownloadStatus.READY);

        Intent intent = new Intent();

        intent.setAction(AudioCacheService.BROADCAST_ALREADY_IN_CACHE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(AudioCacheService.EXTRA_FROM_URI, url);
        intent.putExtra(AudioCacheService.EXTRA_TO_PATH, filename);
        intent.putExtra(AudioCacheService.EXTRA_AUTOPLAY, autoplay);

        sendBroadcast(intent);

        //We don't need to download it
        isQueuing = true;

        //Bail!
        return (isQueuing);
      }
    }

    // Without a connection nothing is queued, the status is left unchanged and false is returned.
    if (ConnectivityHelper.isConnected())
    {
      //Set our status
      cache.setStatus(url, 
                      DownloadStatus.QUEUED);

      //Make sure the cache path is fully created
      File cacheDir = new File(cache.getCachePath());
      
      // The result of mkdirs is not checked. It also returns false when the directory already
      // exists.
      cacheDir.mkdirs();

      //Start by generating a unique filename for our item.
      String filepath = cache.generatePath(url);

      //Set its path so that it can be ready to use upon unqueing
      cache.setPath(url, 
                    filepath);

      //Create the request to download the file in the background
      Intent intent = new Intent(this, FileDownloader.class);

      intent.putExtra(AudioCacheService.EXTRA_FROM_URI, url);
      // The destination is read back from the map, so the downloader gets whatever path the map
      // stored for this url.
      intent.putExtra(AudioCacheService.EXTRA_TO_PATH, cache.getFilePath(url));
      intent.putExtra(FileDownloader.EXTRA_ACCEPT_HEADER, "audio/*");
      intent.putExtra(AudioCacheService.EXTRA_AUTOPLAY, autoplay);
      // The downloader is always told not to overwrite, even when reload is true.
      intent.putExtra(FileDownloader.EXTRA_OVERWRITE, false);

      ArrayList<String> errors = new ArrayList<String>();

      errors.add("text/html");

      intent.putStringArrayListExtra(FileDownloader.EXTRA_UNACCEPTABLE_MIME_TYPES,
                                     errors);

      //Ask the service to download the file from a server
      startService(intent);

      //We're downloading it
      isQueuing = true;

      //Bail!
      return (isQueuing);
    }

    return (isQueuing);
  }

  /**
   * Returns false when there is no connection, no url or the item is not cached. Returns true when
   * a delete task is started or the file was already missing. A cached item with an empty path
   * also returns true, and nothing is deleted.
   */
  public final boolean deleteItem(String url)
  {
    boolean isDeleting = false;

    //If we have no cache, we cannot delete anything
    if (null == cache || null == url || (url != null && url.length() <= 0))
    {
      return (isDeleting);
    }

    //We want our device to be connected to the network before we start
    //deleting the file
    if (ConnectivityHelper.isConnected())
    {
      //If the file is cached, then we attempt to delete it
      if (cache.isCached(url))
      {
        isDeleting = true;

        //We have a file, so now we need to know where it is
        String filename = cache.getFilePath(url);

        if (null != filename && filename.length() > 0)
        {
          //If the file is found, then we delete it
          if (new File(filename).exists())
          {
            FileDeleteTask task = new FileDeleteTask(new DeleteAction(this, 
                                                                      url, 
                                                                      filename));

            task.execute(new String[] 
            { 
              filename 
            });
          }
          else
          {
            //The file is no longer found on the filesystem even though
            //the cache thought so, so just tell the cache that it's
            //definitely no longer cached and reset the download
            //status
            cache.setCached(url, 
                            false);

            cache.setStatus(url, 
                            DownloadStatus.READY);

            //Well, it's probably successful, so don't cause any true
            //issues if getting this far
            isDeleting = true;

            return (isDeleting);
          }
        }
      }
    }
    else
    {
      //Can't reach the Internet.  We need to tell our caller that we didn't
      //queue up a request to delete a file because there's nothing they
      //could have done differently anyway in terms of removing the file
      //immediately.
    }

    return (isDeleting);
  }

  /**
   * Publishes an intent to let others know about the download completion.
   * 
   * @param   url
   * @param   filepath
   * @param   autoplay
   */
  final void broadcastDownloaded(String url, 
                                 String filepath,
                                 boolean autoplay)
  {
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_DOWNLOADED);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra(AudioCacheService.EXTRA_FROM_URI, url);
    intent.putExtra(AudioCacheService.EXTRA_TO_PATH, filepath);
    intent.putExtra(AudioCacheService.EXTRA_AUTOPLAY, autoplay);

    sendBroadcast(intent);
  }

  /**
   * Publishes an intent to let others know about the file delete completion.
   * 
   * @param   url
   * @param   filepath
   */
  final void broadcastDeleted(String url, 
                              String filepath)
  {
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_DELETED);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra(AudioCacheService.EXTRA_FROM_URI, url);
    intent.putExtra(AudioCacheService.EXTRA_TO_PATH, filepath);

    sendBroadcast(intent);
  }

  /**
   * Publishes an intent to let others know about the cache save completion.
   * 
   * @param   filename
   */
  final void broadcastSaved(String filename)
  {
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_SAVED);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra(AudioCacheService.EXTRA_FILENAME, filename);

    sendBroadcast(intent);
  }

  /**
   * Publishes an intent to let others know about the cache load completion.
   * 
   * @param   filename
   */
  final void broadcastLoaded(String filename)
  {
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_LOADED);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra(AudioCacheService.EXTRA_FILENAME, filename);

    sendBroadcast(intent);
  }

  /**
   * Publishes an intent to let others know about a cancellation.
   * 
   * @param   url
   */
  final void broadcastCancelled(String url)
  {
    // The value goes under EXTRA_FILENAME. The callers shown here pass the name of the cache file
    // whose save or load was cancelled.
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_CANCELLED);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra(AudioCacheService.EXTRA_FILENAME, url);

    sendBroadcast(intent);
  }

  /**
   * Publishes an intent to let others know about the download start.
   * 
   * @param   url
   * @param   filepath
   */
  final void broadcastDownloading(String url,
                                  String filepath)
  {
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_DOWNLOADING);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra(AudioCacheService.EXTRA_FROM_URI, url);
    intent.putExtra(AudioCacheService.EXTRA_TO_PATH, filepath);

    sendBroadcast(intent);
  }

  /**
   * Publishes an intent to let others know about an error.
   */
  final void broadcastError()
  {
    // EXTRA_FILE is sent empty, so whoever receives this cannot tell which item failed.
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_ERROR);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra(AudioCacheService.EXTRA_FILE, "");

    sendBroadcast(intent);
  }

  /**
   * Publishes an intent to let others know about the file error.
   * 
   * @param   message
   */
  final void broadcastFileError(String message)
  {
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_ERROR);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra(AudioCacheService.EXTRA_FILE, message);

    sendBroadcast(intent);
  }

  /**
   * Publishes an intent to let others know about the download error.
   * 
   * @param   url
   * @param   message
   */
  final void broadcastErrorMessage(String url, String message)
  {
    // The download url is sent under EXTRA_FILE, and the message under EXTRA_ERROR_MESSAGE.
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_ERROR);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra(AudioCacheService.EXTRA_ERROR_MESSAGE, message);
    intent.putExtra(AudioCacheService.EXTRA_FILE, url);

    sendBroadcast(intent);
  }

  /**
   * Publishes an intent to let others know about the download status change.
   * 
   * @param   url
   * @param   status
   */
  final void broadcastStatusChange(String url, DownloadStatus status)
  {
    Intent intent = new Intent(); 

    intent.setAction(AudioCacheService.BROADCAST_STATUS_CHANGE);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    // The status is sent as its enum name. A null status throws here.
    intent.putExtra(AudioCacheService.EXTRA_STATUS, status.name());
    intent.putExtra(AudioCacheService.EXTRA_FILE, url);

    sendBroadcast(intent);
  }

  //
  //Action specific constants
  //

  /**
   * Indicates that we want the service to start again if it needs to.
   */
  public static final String ACTION_START = 
    "com.TalreMex.apps.AudioCache.action.START";

  /**
   * Attempts to save the cache data to its file.
   */
  public static final String ACTION_SAVE_CACHE = 
    "com.TalreMex.apps.AudioCache.action.SAVE_CACHE";

  /**
   * Attempts to load the cache data to its file.
   */
  public static final String ACTION_LOAD_CACHE = 
    "com.TalreMex.apps.AudioCache.action.LOAD_CACHE";

  /**
   * Sets a cache item's details.
   */
  public static final String ACTION_SET_ITEM = 
    "com.TalreMex.apps.AudioCache.action.SET_ITEM";

  /**
   * Attempts to delete the item from the filesystem.
   */
  public static final String ACTION_DELETE = 
    "com.TalreMex.apps.AudioCache.action.DELETE";

  /**
   * Attempts to download the specified item.
   */
  public static final String ACTION_DOWNLOAD = 
    "com.TalreMex.apps.AudioCache.action.DOWNLOAD";

  //
  //Cache specific constants
  //

  /**
   * The filename of our cache file.
   */
  public static final String CACHE_FILE = 
    "com.TalreMex.apps_cache.dat"; 
  
  //
  //Broadcast specific constants
  //

  /**
   * Indicates that an error occurred.
   */
  public static final String BROADCAST_ERROR = 
    "com.TalreMex.apps.AudioCache.broadcast.ERROR";

  /**
   * Indicates that an item's status has changed.
   */
  public static final String BROADCAST_STATUS_CHANGE = 
    "com.TalreMex.apps.AudioCache.broadcast.STATUS_CHANGE";

  /**
   * Indicates that a file has finished downloading.
   */
  public static final String BROADCAST_DOWNLOADED = 
    "com.TalreMex.apps.AudioCache.broadcast.DOWNLOADED";

  /**
   * Indicates that the cache has been successfully read from the cache file.
   */
  public static final String BROADCAST_LOADED = 
    "com.TalreMex.apps.AudioCache.broadcast.LOADED";

  /**
   * Indicates that the cache has been successfully saved to the cache 
   * file.
   */
  public static final String BROADCAST_SAVED = 
    "com.TalreMex.apps.AudioCache.broadcast.SAVED";

  /**
   * Indicates that a file has been deleted from the filesystem.
   */
  public static final String BROADCAST_DELETED = 
    "com.TalreMex.apps.AudioCache.broadcast.DELETED";

  /**
   * Indicates that the file already exists in cache.
   */
  public static final String BROADCAST_ALREADY_IN_CACHE = 
    "com.TalreMex.apps.AudioCache.broadcast.ALREADY_IN_CACHE";

  /**
   * Indicates that a file is downloading.
   */
  public static final String BROADCAST_DOWNLOADING = 
    "com.TalreMex.apps.AudioCache.broadcast.DOWNLOADING";

  /**
   * Indicates that an operation was cancelled before completing.
   */
  public static final String BROADCAST_CANCELLED = 
    "com.TalreMex.apps.AudioCache.broadcast.CANCELLED";

  //
  //Intent extra specific constants
  //

  /**
   * The new download status of an item.
   */
  public static final String EXTRA_STATUS = 
    "com.TalreMex.apps.extra.STATUS";

  /**
   * The name of the cache file that is loaded, saved or cancelled.
   */
  public static final String EXTRA_FILENAME = 
    "com.TalreMex.apps.extra.FILENAME";

  /**
   * The file or item that a status change or error refers to.
   */
  public static final String EXTRA_FILE = 
    "com.TalreMex.apps.extra.FILE";

  /**
   * The URI location of the file to retrieve from.
   */
  public static final String EXTRA_FROM_URI = 
    "com.TalreMex.apps.extra.FROM_URI";

  /**
   * The local path to save the downloaded file to as its final destination.
   */
  public static final String EXTRA_TO_PATH = 
    "com.TalreMex.apps.extra.TO_PATH";

  /**
   * The current cache in its entirety.
   */
  public static final String EXTRA_AUDIO_CACHE = 
    "com.TalreMex.apps.extra.AUDIO_CACHE";

  /**
   * The error message that the BROADCAST_ERROR action represents.
   */
  public static final String EXTRA_ERROR_MESSAGE = 
    "com.TalreMex.apps.extra.ERROR_MESSAGE";

  /**
   * Whether to play the file immediately or not.
   */
  public static final String EXTRA_AUTOPLAY = 
    "com.TalreMex.apps.extra.AUTOPLAY";
}
