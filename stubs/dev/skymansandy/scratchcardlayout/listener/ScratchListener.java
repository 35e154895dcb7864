// Replacement for the ScratchCardLayout library's listener: told when a scratch starts, how much of the
// cover is cleared, and when enough is cleared for the card to count as scratched.
package dev.skymansandy.scratchcardlayout.listener;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

public interface ScratchListener {

    void onScratchStarted();

    void onScratchProgress(ScratchCardLayout scratchCardLayout, int percent);

    void onScratchComplete();
}
