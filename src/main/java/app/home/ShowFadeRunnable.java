/*
 * Makes the holder's recycler view fully opaque and marks the list as shown on its fragment.
 */
package app.home;

public final class ShowFadeRunnable implements Runnable {

    public final RecyclerListHolder holder;

    public ShowFadeRunnable(RecyclerListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.recyclerView.setAlpha(1.0f);
        holder.fragment.listShown = true;
    }
}
