// Stand-in for playerAnimator's IPlayable (a playable animation definition).
package dev.kosmx.playerAnim.api;

public interface IPlayable {
}
