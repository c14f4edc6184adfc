// Stand-in for CrystalRangeSeekbar (com.crystal.crystalrangeseekbar): told the range while a thumb moves.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
