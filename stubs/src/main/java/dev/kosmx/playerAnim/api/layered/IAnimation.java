// Stand-in for playerAnimator's IAnimation (a layer of a player's animation stack).
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
}
