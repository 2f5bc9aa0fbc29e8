package refresh.contract;

/**
 * 初始化接口。
 */
public interface Initializable {

    /**
     * 执行初始化操作。
     */
    void initialize();
}
