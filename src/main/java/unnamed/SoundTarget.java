/*
 * Selects which sound setting the picker edits: repetition or exercise.
 */
package unnamed;

public enum SoundTarget 
{
    Repetition,
    Exercise
}
