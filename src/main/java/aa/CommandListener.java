package aa;

/**
 * What a control calls on its owner.
 */
public interface CommandListener {
    public void command(Object target, int id, String arg);
}
