package com.TalreMex.apps;

import android.os.AsyncTask;

import java.io.File;

/**
 * Deletes the named files off the main thread, then runs its action when none of them is left.
 */
final class FileDeleteTask extends AsyncTask<String, Void, Boolean>
{
  private final Runnable onDeleted;

  FileDeleteTask(Runnable onDeleted)
  {
    this.onDeleted = onDeleted;
  }

  @Override
  protected final Boolean doInBackground(String... filenames)
  {
    boolean gone = true;

    for (String filename : filenames)
    {
      File file = new File(filename);

      if (file.exists() && !file.delete())
      {
        gone = false;
      }
    }

    return gone;
  }

  @Override
  protected final void onPostExecute(Boolean gone)
  {
    if (gone)
    {
      onDeleted.run();
    }
  }
}
