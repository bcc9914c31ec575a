-- Schema and seed rows of the app's database (wzhshq.db), run once by utils.SQLdm on first open.
-- Format: UTF-8 SQL text. Blank lines and lines starting with "--" are skipped. A statement may
-- span several lines and ends at a line whose last character is ';' (so no line inside a
-- statement may end with ';'). No quotes inside values.

CREATE TABLE jz (
    id integer primary key autoincrement,
    title text,
    time text,
    "desc" text,
    need text,
    type text,
    address text,
    linkman text,
    phone text,
    wordTime text,
    salary text
);

CREATE TABLE skill (
    id integer primary key autoincrement,
    title text,
    time text,
    "desc" text,
    preview text,
    type text
);

CREATE TABLE people (
    id integer primary key autoincrement,
    title text,
    name text,
    time text,
    "desc" text,
    job text,
    avatar text,
    address text,
    price text,
    phone text,
    sex integer
);

CREATE TABLE user (
    id integer primary key autoincrement,
    phone text,
    password text,
    name text,
    content text,
    sex text,
    icon text
);

CREATE TABLE job (
    id integer primary key autoincrement,
    user_id integer,
    title text,
    name text,
    time text,
    "desc" text,
    job text,
    avatar text,
    address text,
    price text,
    phone text,
    sex integer
);

-- jz: 14 rows; 学生兼职 3, 促销导购 2, 传单派发 2, 服务员 3, 司机兼职 2, 其他 2.
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('初中数学家教', '2026-11-20', '辅导初二学生数学作业，要求耐心细致，有家教经验优先。', '2', '学生兼职', '城东区文华路12号', '王老师', '13800000001', '周末 9:00-12:00', '80元/小时');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('图书馆整理员', '2026-11-18', '协助整理书架、登记借还，适合在校大学生。', '4', '学生兼职', '大学城图书馆一楼', '李同学', '13800000002', '周一至周五 14:00-18:00', '15元/小时');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('校园问卷调查员', '2026-11-15', '在校园内发放并回收问卷，按份结算，当天结清。', '6', '学生兼职', '大学城南门', '赵经理', '13800000003', '周末 10:00-16:00', '120元/天');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('超市饮料促销员', '2026-11-21', '在超市门口推介新款饮料，口齿清楚，形象良好。', '3', '促销导购', '万家超市中山店', '陈主管', '13800000004', '周末 9:00-17:00', '150元/天');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('商场服装导购', '2026-11-19', '负责顾客接待和试衣引导，有销售经验者优先。', '2', '促销导购', '新城广场三楼', '周店长', '13800000005', '每天 13:00-21:00', '160元/天');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('地铁口传单派发', '2026-11-22', '在地铁口派发健身房宣传单，每天发完即可下班。', '5', '传单派发', '地铁二号线人民路站', '孙教练', '13800000006', '周六 8:00-12:00', '100元/天');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('小区宣传单派发', '2026-11-17', '向小区住户派发培训班招生单，需自备电动车。', '4', '传单派发', '阳光花园小区', '吴老师', '13800000007', '周末 9:00-15:00', '110元/天');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('火锅店服务员', '2026-11-20', '负责点餐、传菜和收台，包一顿工作餐。', '6', '服务员', '美食街28号', '郑店长', '13800000008', '每天 17:00-22:00', '18元/小时');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('咖啡店兼职店员', '2026-11-16', '制作简单饮品、收银和打扫，可提供培训。', '2', '服务员', '文化路咖啡小馆', '冯姐', '13800000009', '周末 10:00-18:00', '140元/天');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('酒店宴会服务员', '2026-11-23', '婚宴现场上菜和摆台，需穿黑色皮鞋。', '10', '服务员', '金湖大酒店', '何经理', '13800000010', '周六 10:00-15:00', '130元/天');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('同城货运司机', '2026-11-18', '驾驶小型货车配送家具，需持C1驾照，熟悉市区道路。', '2', '司机兼职', '城北物流园', '韩师傅', '13800000011', '周末 8:00-18:00', '300元/天');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('接送学生司机', '2026-11-14', '接送小学生上下学，驾龄三年以上，驾驶平稳。', '1', '司机兼职', '育才小学', '刘女士', '13800000012', '周一至周五 7:00-8:00 16:00-17:00', '2000元/月');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('展会布展助理', '2026-11-24', '协助搬运展品和布置展台，能吃苦耐劳。', '8', '其他', '国际会展中心', '杨助理', '13800000013', '周五 8:00-18:00', '180元/天');
INSERT INTO jz (title, time, "desc", need, type, address, linkman, phone, wordTime, salary) VALUES ('宠物店寄养看护', '2026-11-19', '给寄养的猫狗喂食、遛狗和清理笼舍，喜欢小动物。', '2', '其他', '和平路萌宠之家', '许店主', '13800000014', '周末 9:00-17:00', '120元/天');

-- skill: 7 rows; the last one has no preview image.
INSERT INTO skill (title, time, "desc", preview, type) VALUES ('兼职面试的五个小技巧', '2026-11-10', '提前了解岗位内容，准时到场，穿着整洁，回答简洁真诚，面试后记得道谢。', 'file:///android_asset/tip.png', '求职技巧');
INSERT INTO skill (title, time, "desc", preview, type) VALUES ('如何识别兼职骗局', '2026-11-08', '凡是要求先交押金、培训费或刷单的兼职都要警惕，不要轻易透露银行卡信息。', 'file:///android_asset/tip.png', '安全防骗');
INSERT INTO skill (title, time, "desc", preview, type) VALUES ('写一份简洁的兼职简历', '2026-11-06', '简历写清联系方式、空闲时间和相关经历即可，一页纸足够。', 'file:///android_asset/tip.png', '求职技巧');
INSERT INTO skill (title, time, "desc", preview, type) VALUES ('兼职也要签协议', '2026-11-05', '与雇主约定工作时间、薪资和结算方式，最好留下书面记录。', 'file:///android_asset/tip.png', '权益保护');
INSERT INTO skill (title, time, "desc", preview, type) VALUES ('学生兼职如何平衡学业', '2026-11-03', '优先选择周末和假期的工作，每周兼职时间不宜过长。', 'file:///android_asset/tip.png', '经验分享');
INSERT INTO skill (title, time, "desc", preview, type) VALUES ('发传单的小窍门', '2026-11-01', '面带微笑，站在人流的出口处，递单时简单说明活动内容。', 'file:///android_asset/tip.png', '经验分享');
INSERT INTO skill (title, time, "desc", preview, type) VALUES ('工资被拖欠怎么办', '2026-10-30', '保留聊天记录和考勤证明，先与雇主沟通，沟通无果可向劳动部门求助。', '', '权益保护');

-- people: 6 rows; sex 0 = female, 1 = male (3 each).
INSERT INTO people (title, name, time, "desc", job, avatar, address, price, phone, sex) VALUES ('大二学生，可做家教', '林同学', '周末全天', '数学和英语成绩较好，有一年家教经验，性格开朗。', '家教', 'file:///android_asset/tip.png', '大学城', '3000元/月', '13900000001', 0);
INSERT INTO people (title, name, time, "desc", job, avatar, address, price, phone, sex) VALUES ('有驾照，可做配送', '高先生', '工作日晚上', '持C1驾照五年，熟悉市区道路，做事踏实。', '配送司机', '', '城北区', '4000元/月', '13900000002', 1);
INSERT INTO people (title, name, time, "desc", job, avatar, address, price, phone, sex) VALUES ('做过餐厅服务员', '罗女士', '每天下午', '在餐厅做过半年服务员，熟悉点餐和收银。', '服务员', '', '城东区', '3500元/月', '13900000003', 0);
INSERT INTO people (title, name, time, "desc", job, avatar, address, price, phone, sex) VALUES ('会设计，可接海报', '梁同学', '周末和晚上', '会使用常见设计软件，做过社团海报和宣传册。', '平面设计', 'file:///android_asset/tip.png', '高新区', '150元/天', '13900000004', 1);
INSERT INTO people (title, name, time, "desc", job, avatar, address, price, phone, sex) VALUES ('形象好，可做促销', '宋女士', '周末全天', '做过商场促销和活动礼仪，普通话标准。', '促销导购', 'file:///android_asset/tip.png', '新城区', '160元/天', '13900000005', 0);
INSERT INTO people (title, name, time, "desc", job, avatar, address, price, phone, sex) VALUES ('体力好，可搬运', '唐先生', '随时可到', '做过展会布展和搬家，能吃苦，守时。', '搬运布展', '', '城南区', '200元/天', '13900000006', 1);
