package app.media;

// Pushes an upload progress value to the owner's media item
public final class UploadProgressTask
  implements Runnable
{
  public final UploadOwner owner;
  public final double progress;
  
  public UploadProgressTask(UploadOwner owner, double progress)
  {
    this.owner = owner;
    this.progress = progress;
  }
  
  /**
   * The progress value is fixed when the task is created, not read when it runs.
   */
  @Override
  public final void run()
  {
    owner.getItem().upDateStatusUploadProgress(progress);
  }
}
