package com.TalreMex.apps;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Reads tags from one asset file off the UI thread and passes them to the listener unless the task
 * is cancelled first.
 */
public final class MetadataLoader extends AsyncTask<AssetFileDescriptor,Void,TrackMetadata> implements BackgroundTask {
	private MetadataListener callback;

	public MetadataLoader(MetadataListener callback) {
		this.callback = callback;
	}

	/**
	* Opens AssetFileDescriptor and extracts metadata from it.
	* 
	* @param files An AssetFileDescriptor
	* @return the extracted metadata, or an empty result on failure
	*/
	private static TrackMetadata extractMetadata(AssetFileDescriptor... files) {
		// Only the first descriptor is read; a null first entry yields TrackMetadata.empty().
		if(files[0] != null) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				AssetFileDescriptor file = files[0];
				// Offset and length confine reading to this asset's region of the descriptor.
				retriever.setDataSource(file.getFileDescriptor(),
					file.getStartOffset(), file.getLength());

				// Artist falls back to the album artist when the artist tag is missing; other
				// missing tags stay null.
				return new MetadataBuilder()
					.title(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE))
					.artist((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) != null) ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) : retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST))
					.album(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM))
					.year(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR))
					.duration(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
					.genre(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE))
					.build();
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			} catch(RuntimeException e) {
				e.printStackTrace();
			} finally {
				// Runs on success and on failure, so the retriever is released before either
				// result is returned.
				// Since API 29, release can throw IOException.
				try {
					retriever.release();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Also reached after a caught exception, so the caller gets an empty result rather than
		// null.
		return TrackMetadata.empty();
	}
	
	/**
	* Background task that extracts metadata.
	*
	* @param params an array of AssetFileDescriptor elements
	* @return the extracted metadata
	*/
	@Override
	protected final TrackMetadata doInBackground(AssetFileDescriptor... params) {
		return extractMetadata(params);
	}
	
	/**
	* If the task is canceled, disassociate the listener.
	*/
	@Override
	protected final void onCancelled() {
		// Dropping the listener means a late completion has nowhere to deliver.
		this.callback = null;
	}
	
	/**
	* Actions to perform on task completion.
	*
	* @param results The metadata extracted
	*/
	@Override
	protected final void onPostExecute(TrackMetadata results) {
		if(!isCancelled()) {
			if(callback != null) {
				callback.onMetadataLoaded(results);
			}
		}

	}

}
