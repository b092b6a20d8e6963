// Stand-in for daot.BloodlineType (host titan mod): a player's bloodline.
package daot;

public enum BloodlineType {
    ELDIAN, MARLEYAN, ACKERMAN, ROYAL
}
