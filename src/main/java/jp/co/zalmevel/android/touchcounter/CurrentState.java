/*
 * Holds shared app state in a static Integer, state_on_changing, which is null until assigned.
 */
package jp.co.zalmevel.android.touchcounter;

/**
 * TouchCounter
 * 各種状態を記録しておくためのクラス
 */
public class CurrentState {
    static Integer state_on_changing;
}
