/*
 * Lists the error codes of the leap layer, each bound to a fixed integer that is what goes on the
 * wire. Value gives a constant's integer for writing, and valueOf(int) maps an integer back, so
 * for every declared constant valueOf(c.Value()) returns c. Integers outside the listed set fall
 * back to OtherError rather than null, which keeps readers such as LeapResult.ReadFrom from ending
 * up with a null code. Adding a constant means adding its case to valueOf as well.
 */
package com.tencent.gcloud.leap.common;

/**
 * 错误码说明
 * 错误处理：H5报错、弹窗提示用户等
 */
public enum LeapErrorCode {
    /**
     * Codes 0 through 15 form the first contiguous block. Renumbering any constant changes the
     * integers written by LeapResult.WriteTo, so peers reading older data would map them to
     * different constants.
     */
    Success(0),                                        ///< 成功，不需要进行后续错误人工处理
    InnerError(1),                                    ///< 内部错误，需要游戏提示用户退出
    NetworkException(2),                            ///< 网络错误，游戏提示用户，重试操作
    Timeout(3),                                ///< 内部超时，提示用户稍后重试，如果再次失败请退出
    InvalidArgument(4),                                ///< 参数错误，提示用户重启游戏，优化体验。
    UnderProcessing(5),                                ///< 操作进行中，提示用户稍后重试，如果再次失败请退出
    Unknown(6),                                        ///< 未知错误
    Empty(7),                                        ///< 返回内容为空
    UserCancel(8),                                    ///< 用户取消操作
    Uninitialized(9),                                ///< 系统没有初始化，请使用前先进行Init操作
    NotSupported(10),                                ///< 平台不支持
    NotInstalled(11),                                ///< OS没有安装
    RpcError(12),                                    ///< 请求Rpc时错误
    NoPermission(13),                                ///< 没有权限
    InvalidGameId(14),                                ///< 无效的游戏ID
    NeedRealNameAuth(15),                            ///< 需要实名认证(防沉迷时等)
    /**
     * Codes 16 to 19 are unassigned, so this block starts at 20 and runs to 27 without gaps.
     */
    NeedSignIn(20),                                    ///< 没有登录无法鉴权
    SignInFailed(21),                                ///< 发起登录失败
    AuthFailed(22),                                    ///< 第一次登录鉴权失败，可以重试
    AuthExpired(23),                                ///< AccessToken过期，需要利用RefreshToken重新鉴权
    PeerCloseConnection(24),                        ///< 服务器主动断开连接
    PeerStopSession(25),                            ///< 服务器主动断开连接并销毁会话
    StayInQueue(26),                                ///< 排队中
    SvrIsFull(27),                                    ///< 服务器容量达到上限
    /**
     * Codes 28 to 39 are unassigned. This block covers 40 to 44.
     */
    OverlappingAccess(40),                            ///< 数据同步重复访问
    FailedToAllocate(41),                            ///< 分配空间失败
    FlushInvalidData(42),                            ///< 无效数据key/value
    FlushOverflowKeyLimit(43),                        ///< 上传key数量超过限制
    LoadNoData(44),                                    ///< 获取不到任何数据
    /**
     * Codes 45 to 49 are unassigned. This block covers 50 to 53.
     */
    PayError(50),                                    ///< 支付错误
    SetDeliveredNonexistent(51),                    ///< 已经发货状态，订单不存在
    SetDeliveredParamsInvalid(52),                    ///< 非法参数
    PayEnvConflict(53),                                ///< 支付环境有冲突
    /**
     * Codes 54 to 59 are unassigned. The mail results cover 60 to 66 in order.
     */
    MailInvalidChannelId(60),                                      ///< 渠道id tlogid，gameid不正确
    MailInvalidRoleId(61),                                                ///< 传入的roleId为空
    MailBoxNotExist(62),                                                  ///< 邮箱不存在
    MailNotExist(63),                                                  ///< 邮件不存在
    MailNoAccessories(64),                                              ///< 邮件无附件
    MailAccessoriesAlreadyTaken(65),                                       ///< 该封邮件的附件已经领取过了
    MailAccessoriesInvalidAccess(66),                                      ///< 无效附件领取
    /**
     * Codes 67 to 69 are unassigned. The activation results cover 70 to 77.
     */
    kLpActivationNotActivated(70),                    ///< 未激活错误(如激活码)
    kLpActivationDeviceOverLimit(71),                ///< 设备超过上限(如激活码)
    kLpActivationIsInBlackList(72),                    ///< 在黑名单里(如激活码)
    kLpActivationServerError(73),                    ///< 服务器错误(如激活码)
    kLpActivationTimeout(74),                    ///< 激活操作超时
    kLpActivationMidasError(75),                    ///< 从Midas获取激活码失败
    kLpAlreadyActivated(76),                    ///< 已经激活（已激活状态）
    kLpCDKeyIsInvalid(77),                    ///< 传入key值不对
    /**
     * This is the only code between 78 and 89. 78, 79 and 81 to 89 are unassigned and map to
     * OtherError.
     */
    kLpHasSensitiveWords(80),                ///< 包含敏感词错误
    /**
     * Codes 90 to 117 run without gaps, from here through the credential results, so each
     * neighbour in this stretch differs by exactly one.
     */
    kLpProfileIndexNotExists(90),                ///< LoadProfileResp中的index0和index1都不存在,说明profile不完整
    kLpCreateCOSTaskFailed(91),                    ///< 创建COS任务失败（即获取COS临时密钥这个步骤失败）
    kLpSyncProfileFailed(92),                                    ///< 云存档封面截屏同步失败
    kLpParseCOSCredentialFailed(93),                ///< 解析cos凭证失败
    /**
     * The set-config results take 94 to 99.
     */
    kLpSetUserConfigResult_Invalid_Data(94),                    ///< 设置云配置结果--数据非法
    kLpSetUserConfigResult_Data_Too_Big(95),                    ///< 设置云配置结果--数据太大
    kLpSetUserConfigResult_Invalid_Type(96),                    ///< 设置云配置结果--非法类型
    kLpSetUserConfigResult_Overflow_Key_Limit(97),        ///< 设置云配置结果--key上限溢出
    kLpSetUserConfigResult_Failed_To_Allocate(98),                ///< 设置云配置结果--分配失败
    kLpSetUserConfigResult_Unknown(99),                ///< 设置云配置结果--未知
    /**
     * The get-config results take 100 to 103. Names here are used exactly as declared, so valueOf
     * must return these same identifiers.
     */
    kLpGetUserConfigResult_No_Data(100),                    ///< 获取云配置结果--没有数据
    kLpGetUserConfigResult_Invalid_Type(101),                    ///< 获取云配置结果--类型无效
    kLpetUserConfigResult_Failed_To_Allocate(102),                ///< 获取云配置结果--获取数据失败
    kLpGetUserConfigResult_Unknow(103),                ///< 获取云配置结果--未知错误
    /**
     * The credential results take 104 to 117, fourteen consecutive codes.
     */
    kLpGetCOSCredentialResult_BucketNameTooShort(104),    ///< 获取COS临时密钥结果--存储桶名称太短
    kLpGetCOSCredentialResult_InvalidBucketName(105),    ///< 获取COS临时密钥结果--存储桶名称无效（比如有大写字母）
    kLpGetCOSCredentialResult_AllowPrefixIsEmpty(106),    ///< 获取COS临时密钥结果--AllowPrefix为空
    kLpGetCOSCredentialResult_InitCurlFailed(107),    ///< 获取COS临时密钥结果--Curl初始化失败
    kLpGetCOSCredentialResult_CurlPerformFailed(108),    ///< 获取COS临时密钥结果--向平台获取临时密钥时Curl失败
    kLpGetCOSCredentialResult_ParseResponseFailed(109),    ///< 获取COS临时密钥结果--解析密钥时Rspn解析失败
    kLpGetCOSCredentialResult_ResponseError(110),    ///< 获取COS临时密钥结果--Rspn中响应错误
    kLpGetCOSCredentialResult_SessionIsNull(111),    ///< 获取COS临时密钥结果--session为空
    kLpGetCOSCredentialResult_GameIDInvalid(112),    ///< 获取COS临时密钥结果--无效的gameid
    kLpGetCOSCredentialResult_OpenIDInvalid(113),    ///< 获取COS临时密钥结果--无效的openid
    kLpGetCOSCredentialResult_MultiInitFailed(114),    ///< 获取COS临时密钥结果--CurlMulti初始化失败
    kLpGetCOSCredentialResult_CoroutineYieldFailed(115),    ///< 获取COS临时密钥结果--协程让出失败
    kLpGetCOSCredentialResult_Timeout(116),    ///< 获取COS临时密钥结果--获取COS临时密钥时超时
    kLpGetCOSCredentialResult_Unknown(117),    ///< 获取COS临时密钥结果--未知错误
    /**
     * Codes 118 and 119 are unassigned. The package-item results take 120 to 128.
     */
    kLpGetPackageItemsResult_Invalid_Argument(120),    ///< 获取道具信息结果--非法参数
    kLpGetPackageItemsResult_Invalid_Session(121),    ///< 获取道具信息结果--非法session
    kLpGetPackageItemsResult_Account_Null(122),    ///< 获取道具信息结果--没有帐号
    kLpGetPackageItemsResult_Get_Query_Failed(123),    ///< 获取道具信息结果--获取失败
    kLpGetPackageItemsResult_Assign_Record_Error(124),    ///< 获取道具信息结果--拷贝结构体失败
    kLpGetPackageItemsResult_PartKeyGet_Error(125),    ///< 获取道具信息结果--获取PartKey失败
    kLpGetPackageItemsResult_Get_Result_Error(126),    ///< 获取道具信息结果--获取结果解析Json失败
    kLpGetPackageItemsResult_No_Record_Got(127),    ///< 获取道具信息结果--没获取到数据
    kLpGetPackageItemsResult_Get_Record_Error(128),    ///< 获取道具信息结果--数据不合法
    /**
     * Codes 129 to 139 are unassigned. The timing results take 140 to 144.
     */
    kLpJudgeTimingResult_NO_Schedule_Error(140),    ///< 内部进度信息为空
    kLpJudgeTimingResult_YIELD_ERROR(141),    ///< 请求新的协程失败
    kLpJudgeTimingResult_GET_HOPE_ERROR(142),    ///< 获取到新的空的进度
    kLpJudgeTimingResult_ILLEGAL_FACTYPE(143),    ///< 非法的汇报类型
    kLpJudgeTimingResult_DURARION_ZERO(144),    ///< 持续时间为0
    /**
     * The report results continue the timing block at 145 to 147, the highest code below
     * OtherError.
     */
    kLpReportExcuteResult_YIELD_ERROR(145),    ///< 请求新的协程失败
    kLpReportExcuteResult_GET_HOPE_ERROR(146),    ///< 获取到空的进度
    kLpReportExcuteResult_NO_SCHEDULE(147),    ///< 内部没有进度信息
    /**
     * OtherError holds 10000, far from every other code. It is also what valueOf returns for any
     * integer it does not list.
     */
    OtherError(10000);                 ///< 其它未定义错误

    /**
     * Assigned only by the constructor, from the number in each constant's declaration.
     */
    private int _value = 0;

    /**
     * Looks up the constant with a switch whose cases follow declaration order. A constant added
     * without its own case here reads back as OtherError: a new Foo(16) would give valueOf(16)
     * equal to OtherError, not Foo.
     */
    public static LeapErrorCode valueOf(int value) {
        switch (value) {
            case 0:
                return Success;
            case 1:
                return InnerError;
            case 2:
                return NetworkException;
            case 3:
                return Timeout;
            case 4:
                return InvalidArgument;
            case 5:
                return UnderProcessing;
            case 6:
                return Unknown;
            case 7:
                return Empty;
            case 8:
                return UserCancel;
            case 9:
                return Uninitialized;
            case 10:
                return NotSupported;
            case 11:
                return NotInstalled;
            case 12:
                return RpcError;
            case 13:
                return NoPermission;
            case 14:
                return InvalidGameId;
            case 15:
                return NeedRealNameAuth;
            // Cases jump from 15 to 20 here, matching the gap in the declarations.
            case 20:
                return NeedSignIn;
            case 21:
                return SignInFailed;
            case 22:
                return AuthFailed;
            case 23:
                return AuthExpired;
            case 24:
                return PeerCloseConnection;
            case 25:
                return PeerStopSession;
            case 26:
                return StayInQueue;
            case 27:
                return SvrIsFull;
            case 40:
                return OverlappingAccess;
            case 41:
                return FailedToAllocate;
            case 42:
                return FlushInvalidData;
            case 43:
                return FlushOverflowKeyLimit;
            case 44:
                return LoadNoData;
            case 50:
                return PayError;
            case 51:
                return SetDeliveredNonexistent;
            case 52:
                return SetDeliveredParamsInvalid;
            case 53:
                return PayEnvConflict;
            case 60:
                return MailInvalidChannelId;
            case 61:
                return MailInvalidRoleId;
            case 62:
                return MailBoxNotExist;
            case 63:
                return MailNotExist;
            case 64:
                return MailNoAccessories;
            case 65:
                return MailAccessoriesAlreadyTaken;
            case 66:
                return MailAccessoriesInvalidAccess;
            case 70:
                return kLpActivationNotActivated;
            case 71:
                return kLpActivationDeviceOverLimit;
            case 72:
                return kLpActivationIsInBlackList;
            case 73:
                return kLpActivationServerError;
            case 74:
                return kLpActivationTimeout;
            case 75:
                return kLpActivationMidasError;
            case 76:
                return kLpAlreadyActivated;
            case 77:
                return kLpCDKeyIsInvalid;
            case 80:
                return kLpHasSensitiveWords;
            case 90:
                return kLpProfileIndexNotExists;
            case 91:
                return kLpCreateCOSTaskFailed;
            case 92:
                return kLpSyncProfileFailed;
            case 93:
                return kLpParseCOSCredentialFailed;
            case 94:
                return kLpSetUserConfigResult_Invalid_Data;
            case 95:
                return kLpSetUserConfigResult_Data_Too_Big;
            case 96:
                return kLpSetUserConfigResult_Invalid_Type;
            case 97:
                return kLpSetUserConfigResult_Overflow_Key_Limit;
            case 98:
                return kLpSetUserConfigResult_Failed_To_Allocate;
            case 99:
                return kLpSetUserConfigResult_Unknown;
            case 100:
                return kLpGetUserConfigResult_No_Data;
            case 101:
                return kLpGetUserConfigResult_Invalid_Type;
            case 102:
                return kLpetUserConfigResult_Failed_To_Allocate;
            case 103:
                return kLpGetUserConfigResult_Unknow;
            case 104:
                return kLpGetCOSCredentialResult_BucketNameTooShort;
            case 105:
                return kLpGetCOSCredentialResult_InvalidBucketName;
            case 106:
                return kLpGetCOSCredentialResult_AllowPrefixIsEmpty;
            case 107:
                return kLpGetCOSCredentialResult_InitCurlFailed;
            case 108:
                return kLpGetCOSCredentialResult_CurlPerformFailed;
            case 109:
                return kLpGetCOSCredentialResult_ParseResponseFailed;
            case 110:
                return kLpGetCOSCredentialResult_ResponseError;
            case 111:
                return kLpGetCOSCredentialResult_SessionIsNull;
            case 112:
                return kLpGetCOSCredentialResult_GameIDInvalid;
            case 113:
                return kLpGetCOSCredentialResult_OpenIDInvalid;
            case 114:
                return kLpGetCOSCredentialResult_MultiInitFailed;
            case 115:
                return kLpGetCOSCredentialResult_CoroutineYieldFailed;
            case 116:
                return kLpGetCOSCredentialResult_Timeout;
            case 117:
                return kLpGetCOSCredentialResult_Unknown;
            case 120:
                return kLpGetPackageItemsResult_Invalid_Argument;
            case 121:
                return kLpGetPackageItemsResult_Invalid_Session;
            case 122:
                return kLpGetPackageItemsResult_Account_Null;
            case 123:
                return kLpGetPackageItemsResult_Get_Query_Failed;
            case 124:
                return kLpGetPackageItemsResult_Assign_Record_Error;
            case 125:
                return kLpGetPackageItemsResult_PartKeyGet_Error;
            case 126:
                return kLpGetPackageItemsResult_Get_Result_Error;
            case 127:
                return kLpGetPackageItemsResult_No_Record_Got;
            case 128:
                return kLpGetPackageItemsResult_Get_Record_Error;
            case 140:
                return kLpJudgeTimingResult_NO_Schedule_Error;
            case 141:
                return kLpJudgeTimingResult_YIELD_ERROR;
            case 142:
                return kLpJudgeTimingResult_GET_HOPE_ERROR;
            case 143:
                return kLpJudgeTimingResult_ILLEGAL_FACTYPE;
            case 144:
                return kLpJudgeTimingResult_DURARION_ZERO;
            case 145:
                return kLpReportExcuteResult_YIELD_ERROR;
            case 146:
                return kLpReportExcuteResult_GET_HOPE_ERROR;
            case 147:
                return kLpReportExcuteResult_NO_SCHEDULE;
            // This explicit case gives the same result as the fallback below. After conversion a
            // caller cannot tell a sent 10000 from an unknown code such as 999.
            case 10000:
                return OtherError;
        }

        // Reached for every integer no case matches, including negative values, so this method
        // never returns null.
        return OtherError;
    }

    /**
     * Each constant passes its declared integer here, and the result is stored for Value.
     */
    private LeapErrorCode(int value) {
        _value = value;
    }

    /**
     * Returns the integer that LeapResult.WriteTo puts on the wire. For any constant, passing this
     * value to valueOf returns that constant.
     */
    public int Value() {
        return _value;
    }
}
